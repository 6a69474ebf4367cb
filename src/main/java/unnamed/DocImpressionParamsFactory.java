/*
 * Maps an article action and its card into DocImpParams: string fields (id, content type) from the
 * action, integer fields (media and display type) through optInt, and the card's page id,
 * impression id and log metadata.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "duanneirong" action's article: "docid", "ctype", "mtype" and "dtype".
 */
public class DocImpressionParamsFactory extends ActionParamsFactory<NewsOpenHandler.DocImpParams> {
    public DocImpressionParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public NewsOpenHandler.DocImpParams get() {
        NewsOpenHandler.DocImpParams params = new NewsOpenHandler.DocImpParams();
        params.newsId = action.optString("docid");
        params.contentType = action.optString("ctype");
        params.mediaType = action.optInt("mtype");
        params.displayType = action.optInt("dtype");
        params.pageId = card.pageId;
        params.impId = card.impId;
        params.logMeta = card.log_meta;
        return params;
    }
}
