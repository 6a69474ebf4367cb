package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * What a list refresh is about and what it brought: the channel, the refresh's id, the source type the screens it
 * opens are told, and the cards in list order.
 */
public class RefreshData {
    public Channel channel;
    public String uniqueId;
    public int sourceType;
    public final List<Card> cards = new ArrayList<>();
}
