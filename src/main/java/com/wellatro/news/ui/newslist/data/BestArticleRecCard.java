/*
 * Parses a recommended-articles card whose documents become RecCardItem entries. fromCardJSON
 * reads a single card object, while fromJSON first checks a response envelope whose code must be 0
 * and then parses only the first element of result the same way; createFrom uses fromCardJSON with
 * expand set to true. Neither factory returns null: a rejected or missing input yields a card with
 * only expand set and no items.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class BestArticleRecCard extends Card {

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromCardJSON(jsonObject, true);
    }

    /**
     * A null cardJson yields a card with no items. The cType and id fallbacks apply only when
     * Card.fromJson left those fields empty.
     */
    public static BestArticleRecCard fromCardJSON(JsonObject2 cardJson, boolean expand) {
        BestArticleRecCard card = new BestArticleRecCard();
        card.expand = expand;
        if (cardJson != null) {
            Card.fromJson(card, cardJson);
            if (TextUtils.isEmpty(card.cType)) {
                card.cType = cardJson.optString("relatedArticleList");
            }
            if (TextUtils.isEmpty(card.id)) {
                card.id = cardJson.optString("itemid");
            }
            card.recommendedReason = cardJson.optString("recommendedReason");
            JsonArray2 articles = cardJson.optJsonArray("documents");
            if (articles != null && articles.length() > 0) {
                for (int i = 0; i < articles.length(); ++i) {
                    JsonObject2 articleObject = articles.optJsonObject(i);
                    if (articleObject != null) {
                        // Each document is filled twice: Card.fromJson sets the common fields,
                        // then parse overwrites image and title and adds source; null entries are
                        // skipped.
                        RecCardItem articleItem = new RecCardItem(1);
                        Card.fromJson(articleItem, articleObject);
                        articleItem.parse(articleObject);
                        card.recCardItems.add(articleItem);
                    }
                }
            }
        }
        return card;
    }

    public static BestArticleRecCard fromJSON(JsonObject2 object, boolean expand) {
        BestArticleRecCard card = new BestArticleRecCard();
        card.expand = expand;
        // A null object or a code other than 0 returns the bare card; only result[0] is read, so
        // any further cards in the array are ignored.
        if (object == null || object.optInt("code") != 0) {
            return card;
        }

        JsonArray2 cardArray = object.optJsonArray("result");
        if (cardArray != null && cardArray.length() > 0) {
            JsonObject2 cardObject = cardArray.optJsonObject(0);

            if (cardObject != null) {
                Card.fromJson(card, cardObject);
                if (TextUtils.isEmpty(card.cType)) {
                    card.cType = cardObject.optString("relatedArticleList");
                }

                if (TextUtils.isEmpty(card.id)) {
                    card.id = cardObject.optString("itemid");
                }

                card.recommendedReason = cardObject.optString("recommendedReason");
                JsonArray2 articles = cardObject.optJsonArray("documents");
                if (articles != null && articles.length() > 0) {
                    for (int i = 0; i < articles.length(); ++i) {
                        JsonObject2 articleObject = articles.optJsonObject(i);
                        if (articleObject != null) {
                            RecCardItem articleItem = new RecCardItem(1);
                            Card.fromJson(articleItem, articleObject);
                            articleItem.parse(articleObject);
                            card.recCardItems.add(articleItem);
                        }
                    }
                }
            }
        }

        return card;
    }

    private static final long serialVersionUID = 0x1L;

    /**
     * Both parse paths create items with type 1.
     */
    public static class RecCardItem extends Card {
        private static final long serialVersionUID = 2886206522741990187L;
        public String source;
        public int type;

        public RecCardItem(int type) {
            this.type = type;
        }

        /**
         * Does nothing for null input, leaving the values set by Card.fromJson in place.
         */
        public void parse(JsonObject2 articleItemJSON) {
            if (articleItemJSON != null) {
                image = articleItemJSON.optString("image");
                title = articleItemJSON.optString("title");
                source = articleItemJSON.optString("source");
            }
        }
    }

    /**
     * Never null; the getter returns this live list, so callers can modify it.
     */
    public List<RecCardItem> recCardItems = new ArrayList<>();
    public String recommendedReason;

    public List<RecCardItem> getRecCardItems() {
        return recCardItems;
    }

    /**
     * Set only from the expand argument of the factories.
     */
    public boolean expand; // 默认收起

    @Override
    public boolean canScroll() {
        return true;
    }
}
