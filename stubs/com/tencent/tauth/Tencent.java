// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which can't be had here. It reaches no QQ server: a
// sign-in goes to the QQ app (com.tencent.mobileqq) by intent, started for a result, and the answer the app gives back
// reaches the listener through onActivityResultData. Without the QQ app the listener hears an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's handle on QQ for its app id.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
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
     * Asks the QQ app to sign the user in to the app id with the scope; its answer is a JSON object (ret, openid,
     * access_token, expires_in).
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent("com.tencent.open.agent.LOGIN").setPackage(QQ_PACKAGE)
                .putExtra("client_id", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ takes no sign-in", null));
        }
    }

    /**
     * Hands a sign-in's activity result to the listener: RESULT_OK completes with the "response" extra as a JSON
     * object, a cancel cancels, RESULT_ERROR or an answer that is no JSON fails. Results of other requests are not
     * QQ's: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("response");
        if (resultCode == Activity.RESULT_OK) {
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
