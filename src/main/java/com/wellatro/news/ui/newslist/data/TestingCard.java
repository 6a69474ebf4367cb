/*
 * Parses a test card's image, title, summary, link, action label, description and participant
 * count from top-level JSON, after the common card fields. Only a null input yields null.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

public class TestingCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    public String summary;
    public String actionName;
    public String description;
    public int attendees;

    public TestingCard() {
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static TestingCard fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }

        TestingCard card = new TestingCard();
        // Card.fromJson is used instead of ContentCard's, and image, title and url are assigned
        // directly below.
        Card.fromJson(card, json);
        card.image = json.optString("image");
        card.title = json.optString("title");
        card.summary = json.optString("summary");
        card.url = json.optString("url");
        card.actionName = json.optString("actionName");
        card.attendees = json.optInt("done");// done-参加人次
        card.description = json.optString("description");

        return card;
    }

    /**
     * Reads nothing from the cursor and always returns 1, without calling the superclass version.
     */
    @Override
    public int readFromDB(Cursor cursor) {
        return 1;
    }
}
