package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

/**
 * The home page's personal settings entry.
 */
public class HomePageSettingCard extends Card {
    /**
     * A fixed serialVersionUID keeps serialized cards readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
}
