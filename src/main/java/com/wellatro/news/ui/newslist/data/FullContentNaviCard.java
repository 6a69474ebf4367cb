package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A navigation card; its display style is "button", "icon" and so on. Its items are the sections it leads to.
 */
public class FullContentNaviCard extends Card {
    private static final long serialVersionUID = 1L;

    public String mDisplayStyle;
    public ArrayList<FullContentNaviItem> items = new ArrayList<>();

    /**
     * The base fields, the "displayStyle" and the "columns" (each a FullContentNaviItem; those without a title left
     * out).
     */
    @Override
    public Card createFrom(JsonObject2 json) {
        FullContentNaviCard card = new FullContentNaviCard();
        Card.fromJson(card, json);
        // The key is camelCase here, unlike the snake_case keys of the other card fields.
        card.mDisplayStyle = json.optString("displayStyle");
        JsonArray2 columns = json.readArray("columns");
        // A missing "columns" array leaves items empty, never null.
        for (int i = 0; columns != null && i < columns.size(); i++) {
            // Entries without a title are dropped, so an item's index can differ from its column's
            // index in the json.
            FullContentNaviItem item = FullContentNaviItem.fromJson(columns.readObject(i));
            if (item != null) {
                card.items.add(item);
            }
        }
        return card;
    }
}
