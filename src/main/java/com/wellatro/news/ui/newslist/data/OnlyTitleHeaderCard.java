/*
 * Wraps an existing card as a header-only card typed "fake_only_header", and keeps the original in
 * relatedCard.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

/**
 * 只有标题的header类型
 */
public class OnlyTitleHeaderCard extends Card {

    public OnlyTitleHeaderCard(Card originCard) {
        relatedCard = originCard;
        cType = "fake_only_header";
    }

    public static OnlyTitleHeaderCard create(Card card) {
        // Returns null unless the card has display info with a non-empty header title; a null card
        // throws.
        if (card.mDisplayInfo != null && !TextUtils.isEmpty(card.mDisplayInfo.headerTitle)) {
            return new OnlyTitleHeaderCard(card);
        } else {
            return null;
        }
    }

    public Card relatedCard;
}
