/*
 * Title card carrying only base Card fields: fromJson creates a new instance and runs the base
 * parser on it with no null check on the object, and createFrom returns that new instance.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class JokeTitleCard extends Card {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject);
    }

    public static JokeTitleCard fromJson(JsonObject2 object) {
        JokeTitleCard card = new JokeTitleCard();
        Card.fromJson(card, object);
        return card;
    }
}
