// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here: see
// DDShareApiFactory.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/**
 * A message shared to DingTalk: its title, text, thumbnail URL and the page or picture it carries.
 */
public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;

    /**
     * What a message carries; it writes itself to a bundle and reads itself back.
     */
    public interface IMediaObject {
        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);
    }
}
