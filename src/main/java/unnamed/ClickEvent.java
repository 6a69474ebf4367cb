package unnamed;

import com.wellatro.news.event.IBaseEvent;

/**
 * A click on a page's content, posted on the EventBus for the views of that page.
 */
public class ClickEvent implements IBaseEvent {
}
