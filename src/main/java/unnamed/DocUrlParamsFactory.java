/*
 * Builds HotEventHandler.DocUrlParams for a topic action: the id, URL and sub type are read as
 * strings and the display type as an int from the action's JSON, while the log metadata, page id
 * and impression id come from the card.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * The "topic" action's topic: "docid", "url", "sub_type" ("hotevent" for a hot event) and "dtype".
 */
public class DocUrlParamsFactory extends ActionParamsFactory<HotEventHandler.DocUrlParams> {
    public DocUrlParamsFactory(JsonObject2 action, Card card) {
        super(action, card);
    }

    @Override
    public HotEventHandler.DocUrlParams get() {
        HotEventHandler.DocUrlParams params = new HotEventHandler.DocUrlParams();
        params.docId = action.optString("docid");
        params.url = action.optString("url");
        params.subType = action.optString("sub_type");
        params.displayType = action.optInt("dtype");
        params.logMeta = card.log_meta;
        params.pageId = card.pageId;
        params.impId = card.impId;
        return params;
    }
}
