/*
 * Parses a picture carousel card. Card.fromJson fills the base fields, then each object in
 * "gallery_items" becomes one GalleryItem, in array order, with its title, image, jump url and
 * docid copied as strings.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A carousel of pictures from the card's "gallery_items": each opens its web page ("jump_url") or its article
 * ("docid").
 */
public class YoGalleryCard extends Card {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no "gallery_items" array; empty when the array holds no objects.
     */
    public List<GalleryItem> galleryItemList;

    public static class GalleryItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String image;
        public String jumpUrl;
        public String docId;
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        YoGalleryCard card = new YoGalleryCard();
        Card.fromJson(card, json);
        JsonArray2 items = json.getJsonArray("gallery_items");
        if (items != null) {
            card.galleryItemList = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JsonObject2 item = items.optJsonObject(i);
                // Entries that are not objects are skipped, so list positions can differ from
                // array positions: for [object, 5, object] the list has 2 items, and the second
                // comes from array index 2.
                if (item != null) {
                    GalleryItem galleryItem = new GalleryItem();
                    galleryItem.title = item.optString("title");
                    galleryItem.image = item.optString("image");
                    galleryItem.jumpUrl = item.optString("jump_url");
                    galleryItem.docId = item.optString("docid");
                    card.galleryItemList.add(galleryItem);
                }
            }
        }
        return card;
    }
}
