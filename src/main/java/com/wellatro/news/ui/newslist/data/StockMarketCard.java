/*
 * Describes a single stock card. After the common card fields, it reads the name, code, market,
 * link and a display height from JSON. Only a null input yields null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * 股票卡片
 */
public class StockMarketCard extends Card {
    private static final long serialVersionUID = 1L;

    public String name;
    public String code;
    public String market;
    public float height;

    public StockMarketCard(){
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static StockMarketCard fromJSON(JsonObject2 json) {
        if (json == null) return null;
        StockMarketCard card = new StockMarketCard();
        Card.fromJson(card, json);
        card.name = json.optString("name");
        // The stock code also becomes the card id, so code and id match after parsing.
        card.code = card.id = json.optString("code");
        card.market = json.optString("market");
        card.url = json.optString("url");
        // The height defaults to 0 when absent and is narrowed from double to float.
        card.height = (float) json.optDoubleWithDefault("height", 0.0D);
        return card;
    }

    /**
     * Builds a fixed sample card without JSON. It sets id but not code, so code stays null, unlike
     * in cards from fromJSON.
     */
    public static StockMarketCard buildTestCard(){
        StockMarketCard card = new StockMarketCard();
        card.name = "银行";
        card.id = "601939";
        card.market = "hs";
        return card;
    }
}
