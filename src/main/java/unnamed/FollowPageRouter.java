package unnamed;

import android.content.Context;

import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * The "wemedia_center" action, which has no params: the home's follow tab, with the followed we-media accounts.
 */
public class FollowPageRouter implements Action2<Params> {
    private Context context;

    /**
     * The params are not read.
     */
    @Override
    public void execute(ParamsProvider<Params> paramsFactory) {
        // The context comes from setup; before setup it is null.
        TabNavigationRouter.openTab(context, BottomTabType.FOLLOW.getValue());
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context = cardContext;
    }
}
