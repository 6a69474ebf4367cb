/*
 * Builds a video card by creating a new instance and letting the base class's parseCardFields fill
 * it; createFrom ignores the object it is called on.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * A video card of the feed ("video").
 */
public class VideoLiveCard extends BaseVideoLiveCard {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(JsonObject2 json) {
        return fromJSON(json);
    }

    public static VideoLiveCard fromJSON(JsonObject2 json) {
        // A null json gives null, not an empty card.
        if (json == null) {
            return null;
        }
        VideoLiveCard card = new VideoLiveCard();
        parseCardFields(json, card);
        return card;
    }
}
