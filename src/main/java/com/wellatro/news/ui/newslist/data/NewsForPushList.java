/*
 * Builds a News card from JSON using only the shared news fields, with none of its own. createFrom
 * on any instance hands off to the static fromJSON, and a null object gives null rather than an
 * empty card.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;

import unnamed.JsonObject2;

public class NewsForPushList extends News {

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsForPushList fromJSON(JsonObject2 obj) {
        if (obj == null) {
            return null;
        }

        NewsForPushList news = new NewsForPushList();
        parseNewsFields(obj, news);
        return news;
    }


}
