package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * Posted when the user's data has been fetched again.
 */
public class UserRefreshEvent implements IBaseEvent {
}
