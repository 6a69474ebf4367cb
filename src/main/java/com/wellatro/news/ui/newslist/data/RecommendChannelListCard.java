package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

/**
 * A list of recommended channels; a flat one is shown in the page header, not as a list item.
 */
public class RecommendChannelListCard extends Card {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so a card not marked flat is shown as a list item.
     */
    public boolean isFlat;
}
