/*
 * Parses a News card plus a nested "wemedia_info" object, and exposes the channel held in that
 * info through WeMediaChannelProvider. fromJSON fills the shared news fields first, then the info.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WemdiaInfo;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;

import unnamed.JsonObject2;
import unnamed.WeMediaChannelProvider;

public class NewsLikeJike extends News implements WeMediaChannelProvider {
    public WemdiaInfo wemdiaInfo;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsLikeJike fromJSON(JsonObject2 obj) {
        if (obj == null) {
            return null;
        }
        NewsLikeJike news = new NewsLikeJike();
        parseNewsFields(obj,news);
        // What is stored for a missing "wemedia_info" key depends on WemdiaInfo.fromJSON, which is
        // why the getter below checks for null.
        news.wemdiaInfo = WemdiaInfo.fromJSON(obj.getJsonObject("wemedia_info"));
        return news;
    }

    /**
     * Returns the we media channel, or null if there is no we media info.
     */
    @Override
    public Channel getWeMediaChannel() {
        if (null==wemdiaInfo) return null;
        return wemdiaInfo.weMediaChannel;
    }
}
