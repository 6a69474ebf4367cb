// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here: see AsyncWeiboRunner.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a Weibo API call, for the app key: text, numbers and pictures.
 */
public class WeiboParameters {
    final String appKey;
    final Map<String, Object> values = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, Bitmap value) {
        values.put(key, value);
    }
}
