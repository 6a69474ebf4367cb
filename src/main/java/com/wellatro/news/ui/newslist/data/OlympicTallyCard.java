/*
 * Builds a medal tally card for three countries, each with rank, name, flag and gold, silver and
 * bronze counts. fromJSON requires at least three entries in "countries" and non-empty header
 * image, header background image and landing URL after trimming; the ad image may be empty. Each
 * of the first three countries must parse into an Item with a name and a flag, or the whole card
 * is null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class OlympicTallyCard extends Card {
    private static final long serialVersionUID = -1652597833742374236L;
    /**
     * The three slots match the minimum country count checked in fromJSON, so any returned card
     * has all three filled.
     */
    public Item[] itemList = new Item[3];
    public String adImageUrl;
    public String headerImageUrl;
    public String headerBgImageUrl;
    public String mLandingUrl;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = -342727778061687346L;
        public int rank;
        public String countryName;
        public String nationFlag;
        public int gold;
        public int silver;
        public int bronze;

        public Item() {
        }

        public Item(int rank, String countryName, String nationFlag, int gold, int silver, int bronze) {
            this.rank = rank;
            this.countryName = countryName;
            this.nationFlag = nationFlag;
            this.gold = gold;
            this.silver = silver;
            this.bronze = bronze;
        }

        /**
         * Trims the name and flag and returns null if either is empty, which makes the caller
         * reject the whole card.
         */
        @Nullable
        static Item fromJSON(JsonObject2 obj) {
            if (obj == null) return null;
            Item item = new Item();
            item.rank = obj.getInt("rank");
            item.countryName = obj.getString("countryName").trim();
            item.nationFlag = obj.getString("nationFlag").trim();
            item.gold = obj.getInt("gold");
            item.silver = obj.getInt("silver");
            item.bronze = obj.getInt("bronze");
            return (TextUtils.isEmpty(item.countryName) || TextUtils.isEmpty(item.nationFlag)) ? null : item;
        }

    }

    @Nullable
    public static OlympicTallyCard fromJSON(JsonObject2 obj) {
        if (obj == null) return null;
        JsonArray2 countries = obj.getJsonArray("countries");
        if (countries == null || countries.length() < 3) return null;
        OlympicTallyCard card = new OlympicTallyCard();
        fromJson(card, obj);

        // The assignments happen inside the condition, left to right, so each URL is stored on the
        // card as it is checked; the ad image is stored but never tested for emptiness.
        if (((card.adImageUrl = obj.getString("adImage").trim()) == null) ||
                ((card.headerImageUrl = obj.getString("headerImage").trim()) == null) ||
                ((card.headerBgImageUrl = obj.getString("headerBgImage").trim()) == null) ||
                ((card.mLandingUrl = obj.getString("landingUrl").trim()) == null) ||
                (TextUtils.isEmpty(card.headerImageUrl)) || TextUtils.isEmpty(card.headerBgImageUrl) ||
                TextUtils.isEmpty(card.mLandingUrl)) {
            return null;
        }

        // only as many countries as the card has slots
        for (int i = 0; i < countries.length() && i < card.itemList.length; i++) {
            Item item = Item.fromJSON(countries.getJsonObject(i));
            if (item != null) {
                card.itemList[i] = item;
            } else {
                return null;
            }
        }
        return card;
    }
}
