/*
 * Parses one comic chapter from JSON, mapping null input to the shared Dummy, and defines chapter
 * identity by id alone. equals and hashCode both use only id, so chapters with matching ids
 * compare equal even when their titles or albums differ, and sets or maps deduplicate them by id.
 */
package com.wellatro.news.data.comic;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.UniqueCard;
import unnamed.JsonObject2;

public class ComicChapter implements UniqueCard, Serializable {
    private static final long serialVersionUID = 2L;
    public String id;
    public String title;
    public String url;
    public boolean isFree;
    public boolean isPaid;
    public int orderNum;
    public String image;
    public String updateTime;
    public boolean isRemoved;

    public String docId;
    public String albumId;

    /**
     * Returned for every null parse and compared by reference in isDummy and in ComicAlbum's
     * parsing.
     */
    public static ComicChapter Dummy = new ComicChapter();

    public static ComicChapter fromJson(JsonObject2 object) {
        ComicChapter card;
        if (object == null) {
            card = ComicChapter.Dummy;
        } else {
            card = new ComicChapter();
            card.id = object.optString("chapter_id");
            card.title = object.optString("title");
            card.url = object.optString("url");
            card.isFree = object.optBoolean("is_free");
            card.isPaid = object.optBoolean("is_paid");
            card.orderNum = object.optInt("order_num");
            card.image = object.optString("image");
            card.updateTime = object.optString("updated_at");
            card.isRemoved = object.optBoolean("removed");
            // docId is not read from JSON here; ComicAlbum sets it after parsing.
            card.albumId = object.optString("album_id");
        }
        return card;
    }

    public boolean isDummy() {
        return this == Dummy;
    }

    @Override
    public String getUniqueIdentify() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComicChapter)) {
            return false;
        }
        ComicChapter chapter = (ComicChapter) o;
        return TextUtils.equals(chapter.id, id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals, where TextUtils.equals treats two null
        // ids as equal.
        return id == null ? 0 : id.hashCode();
    }

}
