/*
 * Keeps only ComicAlbum cards from a complex list's content and reports the card as showable only
 * when at least one album was kept.
 */
package com.wellatro.news.data.comic;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

public class ComicComplexListAlbum extends ComplexListCard<ComicAlbum> {

    @Override
    public void parseContentCard(Card card, int contentIndex) {
        // Non-album cards are dropped; albums keep their order.
        if (card instanceof ComicAlbum) {
            contentList.add((ComicAlbum) card);
        }
    }

    @Override
    public boolean canShowCard() {
        return null != contentList && contentList.size() > 0;
    }
}
