/*
 * Builds a medal card from JSON that shows three countries, each with a flag and a gold count.
 * fromJSON accepts the card only when "countries" has at least three entries and the header image
 * and landing URL are non-empty after trimming. Each of the first three entries must also parse
 * into an Item with a non-empty flag. Any failure returns null instead of a partly filled card.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class OlympicGoldCard extends Card {
    private static final long serialVersionUID = -5681985123060927971L;
    /**
     * There are three fixed slots; fromJSON either fills every slot or returns null.
     */
    public Item[] itemList = new Item[3];
    public String adImageUrl;
    public String headerImageUrl;
    public String mLandingUrl;
    public Item item;

    public static OlympicGoldCard fromJSON(JsonObject2 obj) {

        JsonArray2 countries = obj.getJsonArray("countries");
        if (countries != null && countries.length() >= 3) {
            OlympicGoldCard card = new OlympicGoldCard();
            fromJson(card, obj);
            card.adImageUrl = obj.getString("adImage").trim();
            card.headerImageUrl = obj.getString("headerImage").trim();
            card.mLandingUrl = obj.getString("landingUrl").trim();
            if (!TextUtils.isEmpty(card.headerImageUrl) && !TextUtils.isEmpty(card.mLandingUrl)) {
                Item item;
                // only as many countries as the card has slots
                for (int i = 0; i < countries.length() && i < card.itemList.length; i++) {
                    item = Item.fromJSON(countries.getJsonObject(i));
                    if (item != null) {
                        card.itemList[i] = item;
                    } else {
                        return null;
                    }
                }
                return card;
            }
        }
        return null;
    }
    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = -3024996865508306808L;
        public String nationFlagUrl;
        public int gold;

        public Item() {
        }

        public Item(String url, int gold1) {
            this.nationFlagUrl = url;
            this.gold = gold1;
        }

        @Nullable
        public static Item fromJSON(JsonObject2 obj) {
            if (obj == null) {
                return null;
            }
            Item item = new Item();
            item.nationFlagUrl = obj.getString("nationFlag").trim();
            item.gold = obj.getInt("gold");
            // A blank flag URL rejects the item, and that in turn rejects the whole card.
            return !TextUtils.isEmpty(item.nationFlagUrl) ? item : null;
        }

    }
}
