// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here: see sso.SsoHandler.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Hears how a Weibo sign-in ended: the values of Weibo's answer (uid, userName, access_token, expires_in, or a code),
 * an error, or a cancel.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(String message);

    void onCancel();
}
