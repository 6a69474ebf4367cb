package com.wellatro.news.data.card;

import unnamed.JsonObject2;

/**
 * A news article: the feed's plain "news" card.
 */
public class News extends ContentCard {
    private static final long serialVersionUID = 1L;
    public static final String TAG = News.class.getSimpleName();

    public String content;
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
    /**
     * A government department's article.
     */
    public boolean isGov;

    /**
     * 1 for an advertorial, whose click monitors the ad API gives ("business_type").
     */
    public int businesssType;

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
        // Named with its class on purpose: an unqualified fromJSON here would call this method
        // again without end.
        ContentCard.fromJSON(card, json);
        // A plain ContentCard gets only the content-card fields.
        if (card instanceof News) {
            readNewsFields(json, (News) card);
        }
    }

    /**
     * The fields every article has: those of a content card but its images, then the news fields.
     */
    public static void parseNewsFields(JsonObject2 json, News news) {
        // Skips image_urls, so the card's imageUrls list stays as it was.
        ContentCard.readFields(news, json);
        readNewsFields(json, news);
    }

    /**
     * content, hard_sticky and business_type.
     */
    private static void readNewsFields(JsonObject2 json, News news) {
        news.content = json.optString("content");
        news.hardSticky = json.optBoolean("hard_sticky");
        news.businesssType = json.optInt("business_type");
    }
}
