/*
 * Parses an interest card made of a banner and a list of navigation columns. When the banner is
 * present, its fields, including the card image, are copied. Each "columns" entry becomes a
 * FullContentNaviItem, and null results are skipped. In young mode at most MAX_COLUMS array slots
 * are read, otherwise all of them; createFrom always uses the normal mode.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class InterestGraphCard extends ContentCard {
    private static final long serialVersionUID = -7613766152246000917L;

    /**
     * Column cap, applied only in young mode.
     */
    private static final int MAX_COLUMS = 4;

    public String name;
    public String cover;
    public String from_id;
    public String article_title;
    public String bookcount;
    public ArrayList<FullContentNaviItem> chnList;

    /**
     * The list is created in the constructor, so chnList is non-null even when there is no
     * "columns" array.
     */
    public InterestGraphCard() {
        chnList = new ArrayList<>();
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject, false);
    }

    @Nullable
    public static InterestGraphCard fromJson(JsonObject2 object, boolean isYoungMode) {
        InterestGraphCard card;

        if (object == null) {
            card = null;
        } else {
            card = new InterestGraphCard();
            // Uses the base Card parser rather than ContentCard's, so only base card fields are
            // set before the banner writes image.
            Card.fromJson(card, object);
            JsonObject2 jsonBanner = object.readObject("banner");
            if (jsonBanner != null) {
                card.image = jsonBanner.readString("image");
                card.name = jsonBanner.readString("name");
                card.cover = jsonBanner.readString("cover");
                card.from_id = jsonBanner.readString("from_id");
                card.article_title = jsonBanner.readString("article_title");
                card.bookcount = jsonBanner.readString("bookcount");
            }
            JsonArray2 columns = object.readArray("columns");
            if (columns != null) {
                int size = columns.size();
                // With 6 columns, 4 are read in young mode and 6 otherwise; with 2 columns, 2 are
                // read either way. The cap counts array slots, so skipped nulls can leave fewer
                // than 4 items.
                int maxColumns = isYoungMode ? Math.min(MAX_COLUMS, size) : size;
                for (int i = 0; i < maxColumns; i++) {
                    FullContentNaviItem item = FullContentNaviItem.fromJson(columns.readObject(i));
                    if (item != null)
                        card.chnList.add(item);
                }
            }
        }
        return card;
    }
}
