/*
 * Parses a commodity-price card whose rows come from the "tradeInfos" array. fromJson reads the
 * base card fields and returns null when the array is missing or empty. Otherwise it turns each
 * object entry into a DaZongContent row, skipping entries that are not objects. Rows use empty
 * strings and a zero changeType for missing keys.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * 大宗商品
 */

public class DaZongCard extends ContentCard {

    private static final long serialVersionUID = 62291963149321996L;
    /**
     * Null until fromJson fills it; any card returned by fromJson has a non-null list.
     */
    private List<DaZongContent> contents;

    public List<DaZongContent> getContents() {
        return contents;
    }

    public void setContents(List<DaZongContent> contents) {
        this.contents = contents;
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJson(cardJson);
    }

    @Nullable
    public static DaZongCard fromJson(JsonObject2 json) {
        if (json != null) {
            DaZongCard card = new DaZongCard();
            Card.fromJson(card, json);
            JsonArray2 jsonArray = json.optJSONArray("tradeInfos");
            if (jsonArray == null)
                return null;
            int size = jsonArray.length();
            // An array made only of non-object entries passes this check and yields a card with an
            // empty list.
            if (size == 0)
                return null;
            // Capacity is the raw array length; skipped entries make the list shorter, so three
            // entries with one non-object give two rows.
            card.contents = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JsonObject2 object = jsonArray.optJSONObject(i);
                if (object != null) {
                    card.contents.add(DaZongContent.fromJSON(object));
                }
            }
            return card;
        }
        return null;
    }

    @SuppressWarnings("unused")
    public static class DaZongContent implements Serializable {
        private static final long serialVersionUID = -582064021775169235L;
        public String area;
        public String price;
        public int changeType;
        public String change;
        public String name;
        public String type;
        public String url;

        /**
         * Expects a non-null object; fromJson passes only objects it has checked.
         */
        public static DaZongContent fromJSON(JsonObject2 json) {
            DaZongContent dazongContent = new DaZongContent();
            dazongContent.area = json.optString("area", "");
            dazongContent.price = json.optString("price", "");
            // Missing changeType defaults to 0, and missing text fields default to "".
            dazongContent.changeType = json.optInt("changeType", 0);
            dazongContent.change = json.optString("change", "");
            dazongContent.name = json.optString("name", "");
            dazongContent.type = json.optString("type", "");
            dazongContent.url = json.optString("url", "");
            return dazongContent;
        }
    }
}
