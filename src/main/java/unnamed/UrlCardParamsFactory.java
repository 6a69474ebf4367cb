package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "task_center" action's page ("url"); the card's log meta and impression id go in title and
 * subtitle, which TaskCenterHandler hands the page as such.
 */
public class UrlCardParamsFactory extends ActionParamsFactory<TaskCenterHandler.UrlCardParams> {
    public UrlCardParamsFactory(JsonObject2 action, Card card) {
        // The card is needed, because get reads its log meta and impression id.
        super(action, card);
    }

    @Override
    public TaskCenterHandler.UrlCardParams get() {
        TaskCenterHandler.UrlCardParams params = new TaskCenterHandler.UrlCardParams();
        params.url = action.optString("url");
        params.title = card.log_meta;
        params.subtitle = card.impId;
        return params;
    }
}
