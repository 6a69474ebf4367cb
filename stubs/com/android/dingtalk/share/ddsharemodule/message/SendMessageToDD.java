// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here: see
// DDShareApiFactory.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    /**
     * A request to share a message to DingTalk.
     */
    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
