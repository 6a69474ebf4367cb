package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "url" action's page ("url"); the card's log meta and impression id go in title and source, which
 * UrlHandler hands the page as such.
 */
public class UrlImpParamsFactory extends ActionParamsFactory<UrlHandler.UrlImpParams> {
    public UrlImpParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public UrlHandler.UrlImpParams get() {
        // Each call builds a new params object, so no two callers share one.
        UrlHandler.UrlImpParams params = new UrlHandler.UrlImpParams();
        params.url = action.optString("url");
        params.title = card.log_meta;
        params.source = card.impId;
        return params;
    }
}
