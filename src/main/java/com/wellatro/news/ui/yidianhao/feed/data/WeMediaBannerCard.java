package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * The we-media banner: its picture is the display info's header background, and a tap opens the we-media discover
 * page.
 */
public class WeMediaBannerCard extends Card {
    /**
     * Kept fixed so that cards serialized earlier still read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns a new card filled from the JSON; the card this is called on stays unchanged.
     */
    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        WeMediaBannerCard card = new WeMediaBannerCard();
        Card.fromJson(card, json);
        return card;
    }
}
