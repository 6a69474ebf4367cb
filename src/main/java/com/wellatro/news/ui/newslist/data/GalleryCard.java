package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

import java.util.ArrayList;

import unnamed.JsonObject2;

/**
 * An image carousel: its "documents" are the cards whose images it shows, one page each.
 */
public class GalleryCard extends ComplexListCard<Card> {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        GalleryCard card = new GalleryCard();
        // The list has to exist before parseContentCards runs, because parseContentCard adds to
        // it.
        card.contentArray = json.getJsonArray("documents");
        card.contentList = new ArrayList<>();
        ComplexListCard.fromJSON(card, json);
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCard(Card card, int index) {
        // Null cards are skipped, so a page's index can differ from its document's index.
        if (card != null) {
            contentList.add(card);
        }
    }

    /**
     * The card of the index'th image, or null past the end.
     */
    public Card getSubImageCard(int index) {
        // A negative index also gives null.
        return index >= 0 && index < size() ? contentList.get(index) : null;
    }
}
