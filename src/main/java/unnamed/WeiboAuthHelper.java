package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Signs in with Weibo through the Weibo SDK's single sign-on, for the Weibo app key of the share config. Weibo answers
 * the screen that started the sign-in; that screen hands its activity results to onActivityResult.
 */
public class WeiboAuthHelper {
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Static so that the static onActivityResult can reach it; a second login replaces a handler
     * that is still waiting.
     */
    private static SsoHandler pendingHandler;

    public void login(Activity activity, final WeiboAuthCallback callback) {
        pendingHandler = new SsoHandler(activity, ShareManager.getInstance().getConfig().getWeiboAppKey(),
                REDIRECT_URL, "all");
        pendingHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                callback.onSuccess(new WeiboAuthToken(values));
            }

            @Override
            public void onWeiboException(String message) {
                callback.onError(message);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler handler = pendingHandler;
        // Results for other request codes are ignored, and the handler keeps waiting.
        if (handler != null && requestCode == SsoHandler.REQUEST_CODE_SSO_AUTH) {
            // Cleared before the callback, so each result is delivered once and the activity is no
            // longer held.
            pendingHandler = null;
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
