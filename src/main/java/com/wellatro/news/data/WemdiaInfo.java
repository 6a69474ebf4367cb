package com.wellatro.news.data;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * The we-media account that published an article ("wemedia_info").
 */
public class WemdiaInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Channel weMediaChannel;

    /**
     * Null for a null json.
     */
    public static WemdiaInfo fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }
        WemdiaInfo info = new WemdiaInfo();
        // The whole wemedia_info object is read as a channel; weMediaChannel is null wherever
        // Channel.fromJSON gives null.
        info.weMediaChannel = Channel.fromJSON(json);
        return info;
    }
}
