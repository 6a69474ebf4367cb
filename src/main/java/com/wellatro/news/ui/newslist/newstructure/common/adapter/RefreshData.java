package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * What a list refresh is about and what it brought: the channel, the refresh's id, the source type the screens it
 * opens are told, and the cards in list order. A list of search results also has its keyword and the keyword's id;
 * a list of hot news is from hot.
 */
public class RefreshData {
    public Channel channel;
    public String uniqueId;
    /**
     * Stays 0 when a list doesn't set it.
     */
    public int sourceType;
    public String keyword;
    public String keywordId;
    public boolean isFromHot;
    /**
     * Never replaced; fill it in the order the list shows the cards.
     */
    public final List<Card> cards = new ArrayList<>();
}
