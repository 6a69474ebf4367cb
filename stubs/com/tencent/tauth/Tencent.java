// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which can't be had here. It reaches no QQ server: a
// share or a sign-in goes to the QQ app (com.tencent.mobileqq) by intent, started for a result, and the answer the app
// gives back reaches the listener through onActivityResultData. Without the QQ app the listener hears an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's handle on QQ for its app id.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_LOGIN = 11101;
    /**
     * The QQ app's result code for a failure; its message is the "error_message" extra.
     */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Shares to a QQ chat: the params are those of a QQ share (req_type, targetUrl, title, summary, imageUrl,
     * imageLocalUrl, appName, cflag).
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, new Intent(Intent.ACTION_SEND).putExtras(params).putExtra("app_id", appId)
                .putExtra("share_to", "qq"), REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, new Intent(Intent.ACTION_SEND).putExtras(params).putExtra("app_id", appId)
                .putExtra("share_to", "qzone"), REQUEST_QZONE_SHARE, listener);
    }

    /**
     * Posts pictures to QZone (req_type 3, the local pictures under "imageUrl").
     */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareToQzone(activity, params, listener);
    }

    /**
     * Asks the QQ app to sign the user in to the app id with the scope; its answer is a JSON object (ret, openid,
     * access_token, expires_in).
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        send(activity, new Intent("com.tencent.open.agent.LOGIN").putExtra("client_id", appId).putExtra("scope", scope),
                REQUEST_LOGIN, listener);
    }

    private void send(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        try {
            activity.startActivityForResult(intent.setPackage(QQ_PACKAGE), requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, requestCode == REQUEST_LOGIN ? "QQ takes no sign-in" : "QQ takes no share", null));
        }
    }

    /**
     * Hands a QQ share's or sign-in's activity result to the listener: RESULT_OK completes with the "response" extra
     * (for a sign-in as a JSON object; an answer that is no JSON fails), a cancel cancels, RESULT_ERROR fails. Results
     * of other requests are not QQ's: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE && requestCode != REQUEST_LOGIN) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("response");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != REQUEST_LOGIN) {
                listener.onComplete(response);
                return true;
            }
            try {
                listener.onComplete(new JSONObject(String.valueOf(response)));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", response));
            }
        } else if (resultCode == RESULT_ERROR) {
            listener.onError(new UiError(resultCode, data == null ? null : data.getStringExtra("error_message"), null));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
