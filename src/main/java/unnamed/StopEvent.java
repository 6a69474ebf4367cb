package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * Tells the carousels to take their size from the screen again.
 */
public class StopEvent implements IBaseEvent {
}
