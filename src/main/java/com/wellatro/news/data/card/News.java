package com.wellatro.news.data.card;

import unnamed.JsonObject2;

/**
 * A news article: the feed's plain "news" card.
 */
public class News extends ContentCard {
    private static final long serialVersionUID = 1L;

    public String content;
    public String channelName;
    public int likeCount;
    /**
     * Kept at the top of the list ("hard_sticky").
     */
    public boolean hardSticky;

    @Override
    public Card createFrom(JsonObject2 json) {
        News news = new News();
        fromJSON(news, json);
        return news;
    }

    /**
     * The content-card fields, then the news fields.
     */
    public static void fromJSON(ContentCard card, JsonObject2 json) {
        ContentCard.fromJSON(card, json);
        if (card instanceof News) {
            parseNewsFields(json, (News) card);
        }
    }

    public static void parseNewsFields(JsonObject2 json, News news) {
        news.content = json.optString("content");
        news.channelName = json.optString("channel_name");
        news.likeCount = json.optInt("like");
        news.hardSticky = json.optBoolean("hard_sticky");
    }
}
