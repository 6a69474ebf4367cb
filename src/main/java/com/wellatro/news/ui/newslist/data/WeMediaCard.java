/*
 * Parses a we-media card into a new instance. Card.fromJson fills the base fields,
 * Channel.fromJSON reads the account from "wemedia_info", and each "documents" entry becomes a
 * plain Card in mCardsList, kept in array order.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A followed we-media account with its latest articles ("wemedia"): the account is its "wemedia_info" channel and
 * the articles are its "documents".
 */
public class WeMediaCard extends Card {
    private static final long serialVersionUID = 1L;

    public Channel mChannel;
    public List<Card> mCardsList = new ArrayList<>();
    /**
     * createFrom does not set these two fields, so they stay 0 after parsing.
     */
    public long mUpdateTimeStamp;
    public int mRefreshCount;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        WeMediaCard card = new WeMediaCard();
        Card.fromJson(card, json);
        card.mChannel = Channel.fromJSON(json.getJsonObject("wemedia_info"));
        JsonArray2 documents = json.getJsonArray("documents");
        // A missing "documents" array leaves mCardsList empty. Each entry is parsed as a plain
        // Card, not by its own type, and is added without a null check.
        for (int i = 0; documents != null && i < documents.length(); i++) {
            Card child = new Card().createFrom(documents.optJsonObject(i));
            card.mCardsList.add(child);
        }
        return card;
    }
}
