package com.wellatro.news.data.card;

import com.wellatro.news.data.Channel;

import unnamed.WeMediaCard;

/**
 * Wraps another WeMediaCard and passes the book-button and channel queries through to it.
 */
public class WeMediaHeaderCard extends Card implements WeMediaCard {
    private static final long serialVersionUID = 7562397777080848337L;

    private final WeMediaCard weMediaHeader;

    public Card relatedCard;

    public WeMediaHeaderCard(WeMediaCard weMediaHeader, Card relatedCard) {
        this.weMediaHeader = weMediaHeader;
        this.relatedCard = relatedCard;
        this.cType = "fake_wemedia_header";
        // The id is the related card's id plus the type, so each header is unique per related
        // card; relatedCard must not be null.
        this.id = relatedCard.id + this.cType;
    }

    public static WeMediaHeaderCard create(WeMediaCard card, Card relatedCard) {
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
