/*
 * Builds a scrollable album list card from JSON: base card fields, the documents array, optional
 * header display info, then the inherited parseContentCards, which turns the documents into
 * albums. Unlike ComicAlbum, null input returns null rather than a placeholder.
 */
package com.wellatro.news.data.comic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;

import java.util.ArrayList;

import unnamed.JsonObject2;

public class ComicOperationalCard extends ComicComplexListAlbum {

    @Override
    public Card createFrom(@NonNull JsonObject2 obj) {
        return fromJson(obj);
    }

    @Nullable
    public static ComicOperationalCard fromJson(JsonObject2 object) {

        ComicOperationalCard card;
        if (object == null) {
            card = null;
        } else {
            card = new ComicOperationalCard();
            Card.fromJson(card, object);
            card.contentArray = object.optJSONArray("documents");
            card.contentList = new ArrayList<>();
            // mDisplayInfo is assigned only when cardDisplayInfo is present; otherwise the field
            // keeps whatever value it had before.
            JsonObject2 cardDisplayInfo = object.optJSONObject("cardDisplayInfo");
            CardDisplayInfo displayInfo = new CardDisplayInfo();
            if (cardDisplayInfo != null) {
                displayInfo.headerName = cardDisplayInfo.optString("headerName");
                displayInfo.headerIcon = cardDisplayInfo.optString("headerIcon");
                displayInfo.targetDisplayFlag = cardDisplayInfo.optInt("targetDisplayFlag");
                card.mDisplayInfo = displayInfo;
            }
            // Placed after contentArray and the empty contentList are assigned; albums are added
            // to that list through parseContentCard.
            card.parseContentCards();
        }
        return card;
    }

    @Override
    public boolean canScroll() {
        return true;
    }
}
