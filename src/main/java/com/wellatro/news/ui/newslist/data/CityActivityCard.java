/*
 * Parses a local-activity card from JSON. The header text, icon, color and landing action come
 * from the optional "cardDisplayInfo" object. The url, title, location, date and the first entry
 * of "images" come from the top level. The method returns null only for null input.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import org.json.JSONException;

import unnamed.JsonObject2;

/**
 * 本地活动
 */
public class CityActivityCard extends Card {
    private static final long serialVersionUID = 1L;
    public String mHeaderTitle;
    public String mHeaderColor;
    public String mHeaderIconUrl;
    public String mLandingUrl;
    public String mLocation;

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJson(cardJson);
    }

    @Nullable
    public static CityActivityCard fromJson(JsonObject2 json) {
        if (json != null) {
            CityActivityCard card = new CityActivityCard();
            // Base fields are read first; the assignments below then replace url, title, date and
            // image.
            fromJson(card, json);
            JsonObject2 display = json.optJSONObject("cardDisplayInfo");
            // Without cardDisplayInfo, the four header fields stay null.
            if (display != null) {
                card.mHeaderTitle = display.optString("headerName");
                card.mHeaderIconUrl = display.optString("headerIcon");
                card.mHeaderColor = display.optString("headerNameColor");
                card.mLandingUrl = display.optString("action");
            }
            card.url = json.optString("url");
            // The title comes from the "text" key, not from "title".
            card.title = json.optString("text");
            card.mLocation = json.optString("location");
            card.date = json.optString("date");
            try {
                if (json.optJSONArray("images") != null) {
                    // Only the first image is used; an empty array makes getString throw, which
                    // leaves image null.
                    card.image = json.optJSONArray("images").getString(0);
                }
            } catch (JSONException e) {
                card.image = null;
            }
            return card;
        }
        return null;
    }
}
