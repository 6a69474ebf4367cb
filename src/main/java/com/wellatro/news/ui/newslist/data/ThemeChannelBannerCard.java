/*
 * Holds the large recommendation banner at the top of a theme channel, which adds no fields of its
 * own. fromJson applies only the common Card parsing and returns null only for null input.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * 主题频道顶部推荐大卡片
 */
public class ThemeChannelBannerCard extends Card {
    private static final long serialVersionUID = -2955378329514186312L;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeChannelBannerCard fromJson(JsonObject2 json) {
        if (json == null) return null;

        ThemeChannelBannerCard card = new ThemeChannelBannerCard();
        Card.fromJson(card, json);
        return card;
    }
}
