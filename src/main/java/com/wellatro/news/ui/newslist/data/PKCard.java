/*
 * Parses a two-sided vote card: the shared card fields, then image, title, summary, link, the yes
 * and no action labels and their vote counts.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

public class PKCard extends ContentCard {

    private static final long serialVersionUID = 2;

    public String summary;
    public String yesActionName;
    public String noActionName;
    public int yesCount;
    public int noCount;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static PKCard fromJSON(JsonObject2 obj) {
        if (obj == null)
            return null;
        PKCard card = null;
        // If any read throws, the trace is printed and the card is still returned, holding only
        // the fields set before the failure.
        try {
            card = new PKCard();
            Card.fromJson(card, obj);
            card.image = obj.getString("image");
            card.title = obj.getString("title");
            card.summary = obj.getString("summary");
            card.url = obj.getString("url");
            card.yesActionName = obj.getString("yesActionName");
            card.noActionName = obj.getString("noActionName");
            // Missing counts default to zero.
            card.yesCount = obj.optInt("yes", 0);
            card.noCount = obj.optInt("no", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

    @Override
    public boolean isIntegral() {
        // A card counts as complete only when it has a link.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public int readFromDB(Cursor cursor) {
        return 1;
    }
}
