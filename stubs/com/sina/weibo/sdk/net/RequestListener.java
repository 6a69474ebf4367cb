// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here: see AsyncWeiboRunner.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Hears how a Weibo API call ended, on the runner's thread.
 */
public interface RequestListener {
    void onComplete(String result);

    void onWeiboException(WeiboException e);
}
