// Stand-in for the Weibo SDK's single sign-on (com.sina.weibo.sdk), which can't be had here. It reaches no Weibo
// server: the sign-in goes to the Weibo app (com.sina.weibo) by intent, started for a result, and the answer the app
// gives back reaches the listener through authorizeCallBack. Without the Weibo app the listener hears an error at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * A Weibo sign-in for the app key, from the activity.
 */
public class SsoHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private final Activity activity;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, String appKey, String redirectUrl, String scope) {
        this.activity = activity;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            activity.startActivityForResult(new Intent("com.sina.weibo.action.sso.AUTH").setPackage(WEIBO_PACKAGE)
                    .putExtra("appKey", appKey).putExtra("redirectUri", redirectUrl).putExtra("scope", scope)
                    .putExtra("packagename", activity.getPackageName()), REQUEST_CODE_SSO_AUTH);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // The Weibo SDK would fall back to a web sign-in page here; this stub only reports the
            // error.
            listener.onWeiboException("Weibo is not installed");
        }
    }

    /**
     * Hands the Weibo app's answer to the listener: RESULT_OK completes with its extras, unless they carry an
     * "error" (access_denied is a cancel); other results cancel.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        String error = data == null ? null : data.getStringExtra("error");
        if (resultCode != Activity.RESULT_OK || "access_denied".equals(error)) {
            listener.onCancel();
        } else if (error != null) {
            listener.onWeiboException(error + ": " + data.getStringExtra("error_description"));
        } else {
            listener.onComplete(data == null ? new android.os.Bundle() : data.getExtras());
        }
    }
}
