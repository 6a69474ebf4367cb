package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

/**
 * A navigation card; its display style is "button", "icon" and so on.
 */
public class FullContentNaviCard extends Card {
    private static final long serialVersionUID = 1L;

    public String mDisplayStyle;
}
