/*
 * Builds the government-document parameters for a "doc" action from the action's JSON and the card
 * that carried it.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "doc" action's document: "docid", "ctype", "mtype" and "is_gov".
 */
public class GovDocParamsFactory extends ActionParamsFactory<DocHandler.GovDocParams> {
    public GovDocParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public DocHandler.GovDocParams get() {
        DocHandler.GovDocParams params = new DocHandler.GovDocParams();
        // Missing keys give org.json's defaults: empty strings, 0 for mtype and false for is_gov.
        params.newsId = action.optString("docid");
        params.contentType = action.optString("ctype");
        params.mediaType = action.optInt("mtype");
        params.isGov = action.optBoolean("is_gov");
        // The card must not be null, since its log fields are read directly.
        params.logMeta = card.log_meta;
        params.pageId = card.pageId;
        params.impId = card.impId;
        return params;
    }
}
