// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here: see
// DDShareApiFactory.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/**
 * A picture shared to DingTalk, from a local file.
 */
public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImagePath;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dd_image_path", mImagePath);
    }

    @Override
    public void unserialize(Bundle bundle) {
        mImagePath = bundle.getString("_dd_image_path");
    }
}
