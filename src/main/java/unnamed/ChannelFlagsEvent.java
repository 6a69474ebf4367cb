package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * The follow state of the channel whose id is the title: enabled while the request runs, visible when followed,
 * forced when the change is to be told to the user.
 */
public class ChannelFlagsEvent implements IBaseEvent {
    public final String title;
    public final boolean enabled;
    public final boolean visible;
    private final boolean forced;

    /**
     * All four flags are booleans after the title, so swapped arguments still compile.
     */
    public ChannelFlagsEvent(String title, boolean enabled, boolean visible, boolean forced) {
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.forced = forced;
    }

    public boolean getForced() {
        return forced;
    }
}
