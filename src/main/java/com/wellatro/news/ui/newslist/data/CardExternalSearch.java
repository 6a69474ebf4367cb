/*
 * Parses an external search card, returning a new card only when the input is non-null and has a
 * non-empty url; otherwise fromJSON, and so createFrom, returns null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class CardExternalSearch extends Card {

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static CardExternalSearch fromJSON(JsonObject2 jsonObject) {
        if (jsonObject != null) {
            CardExternalSearch card = new CardExternalSearch();
            Card.fromJson(card, jsonObject);

            // The common fields are parsed before the url check, but the card is discarded if it
            // has no url.
            card.url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(card.url)) {
                return card;
            }
        }

        return null;
    }

    private static final long serialVersionUID = 0x2L;
}
