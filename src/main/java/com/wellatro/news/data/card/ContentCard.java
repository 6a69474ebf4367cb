package com.wellatro.news.data.card;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A card with content: a summary, images, a source and its channel.
 */
public class ContentCard extends Card {
    private static final long serialVersionUID = 1L;

    public String summary;
    public List<String> imageUrls = new ArrayList<>();
    public String source;
    public String channelId;
    public String channelName;

    @Override
    public Card createFrom(JsonObject2 json) {
        ContentCard card = new ContentCard();
        fromJSON(card, json);
        return card;
    }

    /**
     * The base fields, then summary, image_urls, source, channel_id, channel_name and comment_count.
     */
    public static void fromJSON(ContentCard card, JsonObject2 json) {
        // Kept apart in readFields so News.parseNewsFields can take everything but image_urls.
        readFields(card, json);
        JsonArray2 images = json.optJsonArray("image_urls");
        // A fresh list on each parse, so parsing into a card again replaces its images rather than
        // adding to them. A missing array leaves it empty.
        card.imageUrls = new ArrayList<>();
        for (int i = 0; images != null && i < images.length(); i++) {
            card.imageUrls.add(images.optString(i));
        }
    }

    /**
     * The base fields, then summary, source, channel_id, channel_name and comment_count.
     */
    static void readFields(ContentCard card, JsonObject2 json) {
        Card.fromJson(card, json);
        card.summary = json.optString("summary");
        card.source = json.optString("source");
        card.channelId = json.optString("channel_id");
        card.channelName = json.optString("channel_name");
        card.commentCount = json.optInt("comment_count");
    }

    /**
     * The same parser under its other spelling.
     */
    public static void fromJson(ContentCard card, JsonObject2 json) {
        fromJSON(card, json);
    }

    /**
     * True when the card stands for a real document, one with a docid.
     */
    public boolean hasRealDocId() {
        // Checks docid, not id; null and empty both count as no document.
        return !TextUtils.isEmpty(docid);
    }

    /**
     * Reads the card from a saved row; gives the number of columns read. The base card keeps no row and reads none.
     */
    public int readFromDB(Cursor cursor) {
        // Returns 0 so a caller's column count does not move.
        return 0;
    }

    /**
     * True when the card has what it needs to show.
     */
    public boolean isIntegral() {
        // The base card is always complete.
        return true;
    }
}
