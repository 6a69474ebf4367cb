/*
 * Parses an itinerary card: base Card fields first, then the name from the "text" key, plus date,
 * location and url; a null object returns null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

public class ItineraryCard extends Card {
    private static final long serialVersionUID = 1L;

    public String name;
    public String date;
    public String location;


    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static ItineraryCard fromJson(JsonObject2 object) {
        ItineraryCard card;

        if (object == null) {
            card = null;
        } else {
            card = new ItineraryCard();
            Card.fromJson(card, object);
            card.name = object.readString("text");
            card.date = object.readString("date");
            card.location = object.readString("location");
            // The url is assigned after Card.fromJson, so this "url" value replaces any url the
            // base parse set.
            card.url = object.readString("url");
        }

        return card;
    }
}
