/*
 * Opens a leaderboard page chosen by the params' source. ximafm goes to XimaRouterActivity and
 * comic goes to ComicNavigator, each with the list id and category id.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;

public class RankListHandler implements Action2<RankListHandler.RankParams> {

    private Context context;

    public static class RankParams implements Params {
        public String source;
        public String listId;
        /**
         * A primitive int, so it is 0 when the params producer leaves it unset.
         */
        public int categoryId;

    }

    @Override
    public void execute(ParamsProvider<RankParams> paramsFactory) {
        if (paramsFactory == null) return;
        RankParams info = paramsFactory.get();
        String source = info.source;
        String listId = info.listId;
        int categoryId = info.categoryId;

        // Case-insensitive match; any other source, including null, does nothing and raises no
        // error.
        if ("ximafm".equalsIgnoreCase(source)) {
            XimaRouterActivity.launchToLeaderboardPage(context, listId, categoryId);
        } else if ("comic".equalsIgnoreCase(source)) {
            ComicNavigator.openRankBoard(context, listId, categoryId);
        }

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context=cardContext;
    }
}
