// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here: see
// DDShareApiFactory.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/**
 * A web page shared to DingTalk.
 */
public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dd_webpage_url", mUrl);
    }

    @Override
    public void unserialize(Bundle bundle) {
        mUrl = bundle.getString("_dd_webpage_url");
    }
}
