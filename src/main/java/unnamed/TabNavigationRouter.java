/*
 * Handles the action that takes the user back to the home screen at a named bottom tab. setup
 * keeps the card's context, and execute reads the tab from its params provider and starts the home
 * activity with it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * The "bottom_tab" action: back to the home, at the bottom tab of the action (its id or type).
 */
public class TabNavigationRouter implements Action2<TabNavigationRouter.TabParams> {
    /**
     * Set only by setup, so setup must run before execute, which starts the activity from this
     * context.
     */
    private Context context;

    public static class TabParams implements Params {
        public String tab;
    }

    @Override
    public void execute(ParamsProvider<TabParams> paramsFactory) {
        if (paramsFactory == null) return;
        openTab(context, paramsFactory.get().tab);
    }

    static void openTab(Context context, String tab) {
        // With CLEAR_TOP and SINGLE_TOP, if the home activity is already in the task, the
        // activities above it close and that instance gets this intent with the tab rather than a
        // new one being made.
        context.startActivity(new Intent(context, NavibarHomeActivity.class).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context = cardContext;
    }
}
