package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * Turns the home tab's update count on or off.
 */
public class EnabledEvent implements IBaseEvent {
    private final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
