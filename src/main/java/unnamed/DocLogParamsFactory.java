/*
 * Fills JokeHandler.DocLogParams from the action's id and content type plus the card's log
 * metadata, page id and impression id; the card is dereferenced, so it has to be non-null.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "joke" action's joke: "docid" and "ctype".
 */
public class DocLogParamsFactory extends ActionParamsFactory<JokeHandler.DocLogParams> {
    public DocLogParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public JokeHandler.DocLogParams get() {
        JokeHandler.DocLogParams params = new JokeHandler.DocLogParams();
        params.newsId = action.optString("docid");
        params.contentType = action.optString("ctype");
        params.logMeta = card.log_meta;
        params.pageId = card.pageId;
        params.impId = card.impId;
        return params;
    }
}
