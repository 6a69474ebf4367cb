package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * Tells skinned views to read their skin again.
 */
public class PingEvent implements IBaseEvent {
}
