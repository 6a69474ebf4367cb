// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which can't be had here. It reaches no QQ server: a
// share goes to the QQ app (com.tencent.mobileqq) by intent, started for a result, and the result the app gives
// back reaches the listener through onActivityResultData. Without the QQ app the listener hears an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's handle on QQ for its app id.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /**
     * The QQ app's result code for a failed share; its message is the "error_message" extra.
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
        send(activity, "qq", REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "qzone", REQUEST_QZONE_SHARE, params, listener);
    }

    /**
     * Posts pictures to QZone (req_type 3, the local pictures under "imageUrl").
     */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "qzone", REQUEST_QZONE_SHARE, params, listener);
    }

    private void send(Activity activity, String target, int requestCode, Bundle params, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("app_id", appId).putExtra("share_to", target);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ takes no share", null));
        }
    }

    /**
     * Hands a QQ share's activity result to the listener: RESULT_OK completes with the "response" extra, a cancel
     * cancels, RESULT_ERROR fails. Results of other requests are not QQ's: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getStringExtra("response"));
        } else if (resultCode == RESULT_ERROR) {
            listener.onError(new UiError(resultCode, data == null ? null : data.getStringExtra("error_message"), null));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
