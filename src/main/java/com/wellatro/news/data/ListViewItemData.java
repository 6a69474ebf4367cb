package com.wellatro.news.data;

import com.wellatro.news.data.card.Card;

/**
 * An item of a card list: what it shows, its card, and whether its divider is hidden.
 */
public class ListViewItemData {
    public Object data;
    public Card card;
    /**
     * Defaults to false, so the divider shows unless set.
     */
    public boolean hideDivider;
}
