/*
 * Parses a picture card: the shared content fields, then the image URL, title, width and height.
 * It reports the Beauty page type and counts as complete only with a non-empty image.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

// 图片卡片
public class PictureCard extends ContentCard {

    private static final long serialVersionUID = 1;

    public int width;
    public int height;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static PictureCard fromJSON(JsonObject2 obj) {
        if (obj == null)
            return null;

        PictureCard card = new PictureCard();
        ContentCard.fromJSON(card, obj);
        // These are read after ContentCard.fromJSON, so they replace any image and title the base
        // parse set.
        card.image = obj.getString("image");
        card.title = obj.getString("title");
        card.width = obj.getInt("width");
        card.height = obj.getInt("height");

        return card;
    }

    @Override
    public PageType getPageType() {
        return PageType.Beauty;
    }

    @Override
    public boolean isIntegral() {
        return !TextUtils.isEmpty(image);
    }
}
