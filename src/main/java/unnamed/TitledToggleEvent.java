package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * The channel with the given id was booked or unbooked.
 */
public class TitledToggleEvent implements IBaseEvent {
    /**
     * Only the channel's id; the event does not say whether it was booked or unbooked.
     */
    private final String id;

    public TitledToggleEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
