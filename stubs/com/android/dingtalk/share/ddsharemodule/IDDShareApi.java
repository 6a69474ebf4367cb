// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here: see
// DDShareApiFactory.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * The app's handle on DingTalk for its app id.
 */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    /**
     * Whether the installed DingTalk takes shares from other apps.
     */
    boolean isDDSupportAPI();

    /**
     * Hands the request to DingTalk; false when it could not be.
     */
    boolean sendReq(SendMessageToDD.Req req);
}
