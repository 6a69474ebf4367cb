/*
 * Parses a one-line info card. The text, its publishing source, publish time and source document
 * id are read into private fields with read-only getters. ContentCard.fromJSON then fills the
 * shared content fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

public class OneWordInfoCard extends ContentCard {
    private String info_content;
    private String publish_source;
    private long publish_time;
    private String source_docid;

    /**
     * These getters are the only access to the fields, and nothing in this class changes them
     * after fromJson.
     */
    public String getInfoContent() {
        return info_content;
    }

    public String getPublishSource() {
        return publish_source;
    }

    public long getPublishTime() {
        return publish_time;
    }

    public String getSourceDocId() {
        return source_docid;
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static OneWordInfoCard fromJson(JsonObject2 obj) {
        if (obj == null) return null;
        OneWordInfoCard card = new OneWordInfoCard();
        card.info_content = obj.getString("info_content");
        card.publish_source = obj.getString("publish_source");
        card.publish_time = obj.getLong("publish_time");
        card.source_docid = obj.getString("source_docid");
        ContentCard.fromJSON(card, obj);
        return card;
    }
}
