/*
 * Takes only the document id from the action into NovelHandler.DocParams; no card is passed to the
 * superclass, and none is read.
 */
package unnamed;

/**
 * The "novel" action's book: its "docid".
 */
public class DocIdParamsFactory extends ActionParamsFactory<NovelHandler.DocParams> {
    public DocIdParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public NovelHandler.DocParams get() {
        NovelHandler.DocParams params = new NovelHandler.DocParams();
        params.novelId = action.optString("docid");
        return params;
    }
}
