/*
 * Builds a list card from JSON in a fixed order: the "documents" array, the sub-type and an empty
 * contentList are set first, then the shared list fields are read. An optional description comes
 * from "cardDisplayInfo", and the content cards are parsed last. parseContentCard drops null
 * entries, tags each kept one with this card's id when that id is non-empty, and appends it to
 * contentList.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

import java.util.ArrayList;

import unnamed.JsonObject2;

public class NewsListCard extends ComplexListCard<Card> {

    private static final long serialVersionUID = 4L;

    public String description;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsListCard fromJSON(JsonObject2 obj) {
        if (obj == null) return null;
        NewsListCard card = new NewsListCard();
        card.contentArray = obj.getJsonArray("documents");
        card.cardSubType = obj.getString("cardSubType");
        card.contentList = new ArrayList<>();
        ComplexListCard.fromJSON(card, obj);
        JsonObject2 cardDisplayInfo = obj.getJsonObject("cardDisplayInfo");
        if (cardDisplayInfo != null)
            card.description = cardDisplayInfo.getString("description");
        card.parseContentCards();
        return card;
    }

    @Override
    public boolean canShowCard() {
        if (size() < 0) {
            return false;
        }
        // When cTypeIsNot("governAffair_newslist") is false, the card needs at least two entries;
        // for example, size() of 1 hides it and 2 shows it.
        if (!cTypeIsNot("governAffair_newslist") &&
                (size() < 2)) {
            return false;
        }
        return true;
    }

    @Override
    public void parseContentCard(Card card, int i) {
        if (card == null)
            return;
        if (!TextUtils.isEmpty(id))
            card.newsListType = id;
        contentList.add(card);
    }
}
