/*
 * Builds the DocIdImpParams for a live video action: docId from the action's JSON, and the
 * impression id, page id and log metadata from the card, so the card passed in must not be null.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "live_video" action's live video: its "docid".
 */
public class DocIdImpParamsFactory extends ActionParamsFactory<LiveCardHandler.DocIdImpParams> {
    public DocIdImpParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public LiveCardHandler.DocIdImpParams get() {
        LiveCardHandler.DocIdImpParams params = new LiveCardHandler.DocIdImpParams();
        params.docId = action.optString("docid");
        params.impId = card.impId;
        params.pageId = card.pageId;
        params.logMeta = card.log_meta;
        return params;
    }
}
