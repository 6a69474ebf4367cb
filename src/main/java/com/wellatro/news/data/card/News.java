package com.wellatro.news.data.card;

import unnamed.JsonObject2;

/**
 * A news article: the feed's plain "news" card.
 */
public class News extends ContentCard {
    private static final long serialVersionUID = 1L;
    public static final String TAG = News.class.getSimpleName();

    public String content;
    public String channelName;
    public int likeCount;
    public boolean isFavorite;
    public boolean isLike;
    /**
     * Bits of the article's tags.
     */
    public int tag;
    /**
     * The whole json the article came from.
     */
    public String fullJsonContent;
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
     * The content-card fields, and the news fields for a News.
     */
    public static void fromJSON(ContentCard card, JsonObject2 json) {
        if (card instanceof News) {
            parseNewsFields(json, (News) card);
        } else {
            ContentCard.fromJSON(card, json);
        }
    }

    /**
     * All the article's fields: those of a content card, then content, channel_name, like and hard_sticky.
     */
    public static void parseNewsFields(JsonObject2 json, News news) {
        ContentCard.fromJSON(news, json);
        news.content = json.optString("content");
        news.channelName = json.optString("channel_name");
        news.likeCount = json.optInt("like");
        news.hardSticky = json.optBoolean("hard_sticky");
    }
}
