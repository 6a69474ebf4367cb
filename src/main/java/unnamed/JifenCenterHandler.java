/*
 * Opens a web page whose link comes from the profile line named wallet, and does nothing when that
 * line or its link is missing. Guests are sent to login first, and the page opens from the login
 * result. Signed-in users go straight to the page, and only that path reports an action event.
 * Params are never read, so the null provider the router returns for this type has no effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.ui.content.RichmanRaceWebActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class JifenCenterHandler implements Action2 {

    Context context;

    @Override
    public void execute(ParamsProvider paramsFactory) {
        final ProfileLineItem item = ProfileLineManager.getInstance().findLine("wallet");
        if (item == null || TextUtils.isEmpty(item.getLink())) {
            return;
        }
        final String link = item.getLink();
        if(UserSession.getInstance().getAccount().isGuestAccount()){
            NormalLoginActivity.launchActivityWithListener(context, new IntentCallback() {
                @Override
                public void onIntentResult(Intent intent) {
                    // After login the page opens only from an Activity that is not finishing; any
                    // other context gets nothing.
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            RichmanRaceWebActivity.launch(context, link);
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            }, 1, NormalLoginPosition.RICH_MAN_RACE);
        }else {
            RichmanRaceWebActivity.launch(context, link);
            new ActionReporter.Builder(3001)
                    .setPage(102)
                    .report();
        }
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        context=cardContext;
    }
}
