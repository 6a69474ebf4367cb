package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Signs in with QQ through the QQ SDK, for the QQ app id of the share config. QQ answers the screen that started the
 * sign-in; that screen hands its activity results to onActivityResult, which gives the answer to the callback.
 */
public class QqAuthHelper {
    /**
     * Static so that the static onActivityResult can reach the listener of the last login. A new
     * login replaces it.
     */
    private static IUiListener pendingListener;

    public void login(Activity activity, final QqAuthCallback callback) {
        pendingListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onComplete(QqAuthToken.parse(response));
            }

            @Override
            public void onError(UiError error) {
                callback.onError(new QqAuthException(error));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        // The share config's getUrl() is passed as the QQ app id.
        Tencent.createInstance(ShareManager.getInstance().getConfig().getUrl(), activity.getApplicationContext())
                .login(activity, "all", pendingListener);
    }

    /**
     * True when the result was QQ's answer to a sign-in.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read once into a local, so the check and the clear below act on the same listener.
        IUiListener listener = pendingListener;
        if (listener == null || !Tencent.onActivityResultData(requestCode, resultCode, data, listener)) {
            return false;
        }
        // Cleared only if no newer login replaced it meanwhile, so that login's answer still finds
        // its listener.
        if (pendingListener == listener) {
            pendingListener = null;
        }
        return true;
    }
}
