/*
 * Builds a header card tied to another card, created only when that card's display info has at
 * least one of headerName, headerTitle, headerBgImage or adImage.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

public class CommonHeaderCard extends Card {
    public Card relatedCard;

    public CommonHeaderCard(Card card, String cType) {
        relatedCard = card;
        this.cType = cType;
        // The id is the related card's id followed by cType; for example, "abc" and "header" give
        // "abcheader".
        id = relatedCard.id + cType;
    }

    public static CommonHeaderCard create(Card card, String cType) {
        if (card.mDisplayInfo == null) return null;
        if (TextUtils.isEmpty(card.mDisplayInfo.headerName)
                && TextUtils.isEmpty(card.mDisplayInfo.headerTitle)
                && TextUtils.isEmpty(card.mDisplayInfo.headerBgImage)
                && TextUtils.isEmpty(card.mDisplayInfo.adImage)) {
            return null;
        }

        return new CommonHeaderCard(card, cType);
    }
}
