package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * Posted when the short-video tab has something new to show.
 */
public class SelectEvent implements IBaseEvent {
}
