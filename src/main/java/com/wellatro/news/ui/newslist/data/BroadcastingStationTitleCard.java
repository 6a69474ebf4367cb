/*
 * Builds a title card that carries only the common fields parsed by Card.fromJson and none of its
 * own; createFrom and fromJson both return a new instance rather than filling this one.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class BroadcastingStationTitleCard extends Card {

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject);
    }

    public static BroadcastingStationTitleCard fromJson(JsonObject2 object) {
        BroadcastingStationTitleCard card = new BroadcastingStationTitleCard();
        Card.fromJson(card, object);

        return card;
    }

    private static final long serialVersionUID = 1L;
}
