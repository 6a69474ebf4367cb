/*
 * Parses a scrollable list of theme-center items from the "themes" array. It builds each item with
 * ThemeCenterItemCard.fromJson and keeps only the non-null ones. The list card is rejected unless
 * at least NORMAL_COUNT items survive, and canScroll always returns true.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * 曝料 主题中心列表-卡片
 */
public class ThemeCenterListCard extends ContentCard {
    private static final long serialVersionUID = 4L;

    /**
     * Minimum number of parsed themes. With 3 valid entries fromJson returns null; with 4 or more
     * it returns the card.
     */
    public static final int NORMAL_COUNT = 4;
    public ArrayList<Card> contentList;

    public ThemeCenterListCard() {

    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Nullable
    public static ThemeCenterListCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        ThemeCenterListCard card = new ThemeCenterListCard();
        ContentCard.fromJSON(card, json);

        JsonArray2 docArr = json.optJsonArray("themes");
        card.cardSubType = json.optString("cardSubType");

        //解析子节点
        card.contentList = new ArrayList<Card>();
        // A missing "themes" array leaves the list empty, which then fails the count check below.
        if (docArr != null) {
            int length = docArr.length();
            for (int i = 0; i < length; ++i) {
                // Entries that fail to parse come back null and are not counted toward
                // NORMAL_COUNT.
                ThemeCenterItemCard cc = ThemeCenterItemCard.fromJson(docArr.optJsonObject(i));
                if (cc != null) {
                    card.contentList.add(cc);
                }
            }
        }

        if (card.contentList.size() < NORMAL_COUNT) {
            return null;
        }
        return card;
    }
}
