package com.wellatro.news.data.comic;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

public class ComicComplexListAlbum extends ComplexListCard<ComicAlbum> {

    @Override
    public void parseContentCard(Card card, int contentIndex) {
        // Non-album cards are dropped. contentIndex must lie in 0..size, or List.add throws.
        if (card instanceof ComicAlbum) {
            contentList.add(contentIndex, (ComicAlbum) card);
        }
    }

    @Override
    public boolean canShowCard() {
        return null != contentList && contentList.size() > 0;
    }
}
