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
        readFields(card, json);
        JsonArray2 images = json.optJsonArray("image_urls");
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
        return !TextUtils.isEmpty(docid);
    }

    /**
     * Reads the card from a saved row: the columns docid, title, summary, source, url and image that the row has.
     * Gives the number of columns read.
     */
    public int readFromDB(Cursor cursor) {
        int read = 0;
        String[] columns = {"docid", "title", "summary", "source", "url", "image"};
        String[] values = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            int index = cursor.getColumnIndex(columns[i]);
            if (index >= 0) {
                values[i] = cursor.getString(index);
                read++;
            }
        }
        docid = values[0] != null ? values[0] : docid;
        id = docid;
        title = values[1] != null ? values[1] : title;
        summary = values[2] != null ? values[2] : summary;
        source = values[3] != null ? values[3] : source;
        url = values[4] != null ? values[4] : url;
        image = values[5] != null ? values[5] : image;
        return read;
    }

    /**
     * True when the card has what it needs to show.
     */
    public boolean isIntegral() {
        return true;
    }
}
