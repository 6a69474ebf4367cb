package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * A TV channel to watch: its title and the page that plays it.
 */
public class MiguTvCard extends Card {
    private static final long serialVersionUID = 1L;

    /**
     * The channel from its display config: "docid", "title" and "url".
     */
    public static void parseDisplayConfig(MiguTvCard card, JsonObject2 config) {
        // id and docid get the same value, so lookups by either one find the channel.
        card.id = card.docid = config.optString("docid");
        card.title = config.optString("title");
        card.url = config.optString("url");
    }
}
