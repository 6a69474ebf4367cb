package com.wellatro.news.data;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * A channel offered in a channel-list card.
 */
public class RecommendChannelCard extends Card {
    private static final long serialVersionUID = 1L;

    public String name;
    public String type;
    public String category;
    public String fromId;

    /**
     * The base fields, then the channel's name, type, category (null when it has none) and fromId; its id is the
     * channel id.
     */
    public static RecommendChannelCard fromJSON(JsonObject2 json) {
        RecommendChannelCard card = new RecommendChannelCard();
        // Must run first: it sets id from docid, which the next line may replace.
        Card.fromJson(card, json);
        // Without "channel_id" the card keeps its docid as its id.
        card.id = json.optString("channel_id", card.id);
        card.name = json.optString("name");
        card.type = json.optString("type");
        card.category = json.readString("category");
        card.fromId = json.optString("fromId");
        return card;
    }
}
