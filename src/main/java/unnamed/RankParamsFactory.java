/*
 * Builds RankListHandler's params from a "rank_list" action. Each get() call reads the action's
 * three keys again into a new params object, so any later change to the action shows up in later
 * calls.
 */
package unnamed;

/**
 * The "rank_list" action's list: "source" ("ximafm" or "comic"), "list_id" and "category_id".
 */
public class RankParamsFactory extends ActionParamsFactory<RankListHandler.RankParams> {
    public RankParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public RankListHandler.RankParams get() {
        RankListHandler.RankParams params = new RankListHandler.RankParams();
        params.source = action.optString("source");
        params.listId = action.optString("list_id");
        params.categoryId = action.optInt("category_id");
        return params;
    }
}
