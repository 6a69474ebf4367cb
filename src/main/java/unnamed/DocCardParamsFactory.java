/*
 * Turns a gallery action and its card into DocCardParams: the id and content type come from the
 * action's JSON, while the page id, log metadata and impression id are copied from the card, which
 * therefore must not be null.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "gallery" action's picture gallery: "docid" and "ctype".
 */
public class DocCardParamsFactory extends ActionParamsFactory<GalleryHandler.DocCardParams> {
    public DocCardParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public GalleryHandler.DocCardParams get() {
        GalleryHandler.DocCardParams params = new GalleryHandler.DocCardParams();
        params.newsId = action.optString("docid");
        params.contentType = action.optString("ctype");
        params.pageId = card.pageId;
        params.logMeta = card.log_meta;
        params.impId = card.impId;
        return params;
    }
}
