/*
 * Opens the web page for applying as a WeMedia publisher. launchLogin sends guest users through
 * login first and opens the page from loginCallback afterwards. createApplyIntent refuses guests
 * with a toast and returns null. Both build the page intent in buildApplyUrlIntent, which appends
 * the session id and theme to the url.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.exception.DebugException;
import com.wellatro.news.ui.content.WmPublishWebActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;

public class WeMediaApplyLauncher {
    final Context context;
    /**
     * Once login hands back an intent, the apply page is opened with the stored context;
     * onComplete does nothing.
     */
    private final IntentCallback loginCallback = new IntentCallback() {
        @Override
        public void onIntentResult(Intent pickedIntent) {
            openApply(context);
        }

        @Override
        public void onComplete() {

        }
    };

    public WeMediaApplyLauncher(Context context) {
        this.context = context;
    }

    /**
     * A null context makes this a no-op.
     */
    public void launchLogin(NormalLoginPosition position) {
        if (context == null) {
            return;
        }
        if (UserSession.getInstance().getAccount().isGuestAccount()) {
            NormalLoginActivity.launchActivityWithListener(context, loginCallback, -1, position);
        } else {
            openApply(context);
        }
    }

    /**
     * Returns null for a null context or a guest account; otherwise the intent uses fromPage as
     * its url when fromPage is non-empty, and launches directly.
     */
    public Intent createApplyIntent(String fromPage) {
        if (context == null) {
            return null;
        }
        if (UserSession.getInstance().getAccount().isGuestAccount()) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.show(context.getResources().getString(R.string.accout_not_login_wedia), false);
                }
            });
            return null;
        }
        return buildApplyUrlIntent(context, fromPage, true);
    }

    static void openApply(Context c) {
        c.startActivity(buildApplyUrlIntent(c, null, false));
    }

    private static Intent buildApplyUrlIntent(Context context, String fromPage, boolean launchDirectly) {
        // A leading JSESSIONID= is stripped from the session cookie, so only its value goes into
        // sid.
        String cookie = UserSession.getInstance().getCookie();
        if (cookie != null) {
            if (cookie.startsWith("JSESSIONID=")) {
                cookie = cookie.substring("JSESSIONID=".length());
            }
        } else {
            cookie = null;
        }

        StringBuilder sb = new StringBuilder();
        String yidianhaoUrl = BottomBarBadge.getInstance().getWellaTroHaoUrl();
        // A non-empty fromPage replaces the default apply url from BottomBarBadge.
        final String url = TextUtils.isEmpty(fromPage) ? yidianhaoUrl : fromPage;

        DebugException.assertIt(!TextUtils.isEmpty(url), "一点号入驻url为空");

        // The separator depends on the url: a url that already holds ? gets &sid=, and any other
        // gets ?sid=; a non-empty theme then adds &theme_type=.
        if (url.contains("?")) {
            sb.append("&sid=");
        } else {
            sb.append("?sid=");
        }
        sb.append(cookie);

        String theme = SkinResolver.getInstance().getThemeName();
        if (!TextUtils.isEmpty(theme)) {
            sb.append("&theme_type=").append(theme);
        }
        String realApplyUrl = url + sb;

        // The full url carries the session id, so only the base url is logged
        LegacyLogger.verbose("WeMediaAccountApplyUtil", "WmPublishWebActivity url" + url);

        return WmPublishWebActivity.generateIntentForWemedia(context, realApplyUrl, launchDirectly);
    }
}
