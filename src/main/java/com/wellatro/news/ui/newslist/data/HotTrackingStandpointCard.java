package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * A card that follows a hot event. createFrom fills this card itself; subclasses add their items and count them.
 */
public class HotTrackingStandpointCard extends Card {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(JsonObject2 json) {
        // Fills and returns this instance instead of a new card, so createFrom has to be called on
        // a fresh card each time.
        Card.fromJson(this, json);
        return this;
    }

    /**
     * The number of items the card shows; the base card has none.
     */
    protected int getItemCount() {
        return 0;
    }
}
