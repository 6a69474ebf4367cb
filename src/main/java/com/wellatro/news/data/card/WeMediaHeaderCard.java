/*
 * Builds a header card that sits with a related card and answers the book-button and channel
 * queries by delegating to a wrapped WeMediaCard2.
 */
package com.wellatro.news.data.card;

import com.wellatro.news.data.Channel;

import unnamed.WeMediaCard2;

/**
 * Wraps another WeMediaCard2 and passes the book-button and channel queries through to it.
 */
public class WeMediaHeaderCard extends Card implements WeMediaCard2 {
    private static final long serialVersionUID = 7562397777080848337L;

    private final WeMediaCard2 weMediaHeader;

    public Card relatedCard;

    public WeMediaHeaderCard(WeMediaCard2 weMediaHeader, Card relatedCard) {
        this.weMediaHeader = weMediaHeader;
        this.relatedCard = relatedCard;
        this.cType = "fake_wemedia_header";
        // The id is derived from the related card, so a null relatedCard throws here; a related id
        // of "abc" becomes "abcfake_wemedia_header".
        this.id = relatedCard.id + this.cType;
    }

    public static WeMediaHeaderCard create(WeMediaCard2 card, Card relatedCard) {
        return new WeMediaHeaderCard(card, relatedCard);
    }

    @Override
    public boolean showBookButtuon() {
        return weMediaHeader.showBookButtuon();
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaHeader.getWeMediaChannel();
    }
}
