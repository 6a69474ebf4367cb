/*
 * Parses a car price quote card: the top-level car fields plus up to three models kept as five
 * parallel lists that share an index. fromJSON builds a new card and returns null when no model
 * qualifies.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class CarQuotedPriceCard extends Card {

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJSON(jsonObject);
    }

    /**
     * Requires a non-null jsonObject, since it is dereferenced directly. Example: five models
     * where the second has an empty name keep models 1 and 3 only, because only the first three
     * are examined.
     */
    public static CarQuotedPriceCard fromJSON(JsonObject2 jsonObject) {
        CarQuotedPriceCard card = new CarQuotedPriceCard();
        Card.fromJson(card, jsonObject);

        JsonArray2 modelsArray = jsonObject.optJsonArray("models");
        if (modelsArray != null) {
            for (int i = 0, size = Math.min(modelsArray.length(), 3); i < size; ++i) {
                JsonObject2 modelObject = modelsArray.optJsonObject(i);
                if (modelObject != null) {
                    fromItemJson(card, modelObject);
                }
            }
        }

        // The common card fields are already parsed at this point, but the top-level car fields
        // below are read only for accepted cards.
        if (card.mCarName.size() < 1) {
            return null;
        }

        card.carName = jsonObject.optString("carName");
        card.brandName = jsonObject.optString("brandName");
        card.carLevel = jsonObject.optString("carLevel");
        card.guidePriceHigh = jsonObject.optString("guidePriceHigh");
        card.guidePriceLow = jsonObject.optString("guidePriceLow");
        card.bottomUrl = jsonObject.optString("bottomUrl");

        return card;
    }

    public String getCarName() {
        return carName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public String getGuidePriceHigh() {
        return guidePriceHigh;
    }

    public String getGuidePriceLow() {
        return guidePriceLow;
    }

    public String getBottomUrl() {
        return bottomUrl;
    }

    private static final long serialVersionUID = 0x3L;

    private String carName;
    private String brandName;
    private String carLevel;
    private String guidePriceHigh;
    private String guidePriceLow;
    private String bottomUrl;

    /**
     * Parallel lists: index i of each describes the same model, so they must be appended together,
     * as fromItemJson does.
     */
    public List<String> mCarName = new ArrayList<>();
    public List<String> mCarClickUrl = new ArrayList<>();
    public List<String> mCarYear = new ArrayList<>();
    public List<String> mGuidePrice = new ArrayList<>();
    public List<String> mLowestPrice = new ArrayList<>();

    /**
     * A model is accepted only when both name and url are non-empty; year and prices are added as
     * read, even when empty.
     */
    private static void fromItemJson(CarQuotedPriceCard card, JsonObject2 object) {
        String name = object.optString("name");
        String clickUrl = object.optString("url");
        String year = object.optString("year");
        String guidePrice = object.optString("guide_price");
        String lowestPrice = object.optString("price");

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(clickUrl)) {
            card.mCarName.add(name);
            card.mCarClickUrl.add(clickUrl);
            card.mCarYear.add(year);
            card.mGuidePrice.add(guidePrice);
            card.mLowestPrice.add(lowestPrice);
        }
    }
}
