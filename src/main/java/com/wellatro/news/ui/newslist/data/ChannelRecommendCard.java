/*
 * Parses a card that recommends one channel, optionally with a preview document taken from the
 * first entry of "docs". fromJson returns null whenever the card is unusable. That covers a first
 * doc without image_urls, zero or exactly two non-empty image URLs, no "channel" object, and a
 * channel lacking an id or name. hasRealDocId always answers false.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * Another recommend channel card.
 */
public class ChannelRecommendCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    public String cardStyle;
    public Channel channel;
    public String docId;
    public List<String> imageUrls = new ArrayList<>();
    public String tvName;
    public String forceDocId;

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJson(cardJson);
    }

    @Override
    public boolean hasRealDocId() {
        return false;
    }

    @Nullable
    public static ChannelRecommendCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        ChannelRecommendCard card = new ChannelRecommendCard();
        ContentCard.fromJson(card, json);
        // Only the first doc is read; if the first slot is not an object, the docs block is
        // skipped and parsing continues.
        if (json.has("docs")) {
            JsonObject2 first = json.optJSONArray("docs").optJSONObject(0);
            if (first != null) {
                card.cardStyle = first.optString("cardStyle");
                card.title = first.optString("title");
                card.docId = first.optString("docId");
                card.tvName = first.optString("tvName");
                if (!first.has("image_urls")) return null;
                JsonArray2 images = first.optJSONArray("image_urls");
                for (int i = 0; i < images.length(); ++i) {
                    String url = images.optString(i);
                    // Empty strings are dropped before counting, so ["a", "", "b"] counts as two
                    // URLs.
                    if (!TextUtils.isEmpty(url)) {
                        card.imageUrls.add(url);
                    }
                }
                // A count of 1, or of 3 or more, is accepted; for example, three URLs pass and two
                // fail.
                if (card.imageUrls.isEmpty() || card.imageUrls.size() == 2) return null;
            }
        }
        card.forceDocId = json.optString("force_docid");

        JsonObject2 channel = json.optJSONObject("channel");
        // A channel object is required even when the docs block was valid.
        if (channel == null) return null;
        card.channel = Channel.fromJSON(channel);
        if (TextUtils.isEmpty(card.channel.id) || TextUtils.isEmpty(card.channel.name)) {
            return null;
        }
        return card;
    }
}
