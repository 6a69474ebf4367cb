/*
 * Turns a JSON comic album object into a ComicAlbum card. It fills the base content fields through
 * ContentCard.fromJSON, then the album's own fields, its first and newest chapters and its tag
 * list. A null object yields one lazily created shared dummy album instead of null, which callers
 * detect with isDummy. Chapters are parsed by ComicChapter.fromJson and then given the album's
 * docid.
 */
package com.wellatro.news.data.comic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.LogUtils;

public class ComicAlbum extends ContentCard {
    private static final long serialVersionUID = 1L;

    public String albumId;
    public String coverV;
    public String coverH;
    public String authorInfo; // author name
    public int isFinished; // 2 means finished
    public int score;
    public String popularity;
    public ComicChapter firstChapter;
    public ComicChapter newestChapter;
    public List<String> albumTags; // tags
    public int totalChapterCount; // chapter count
    public boolean isPaid; // charge flag
    public String albumSource; // source
    public boolean isRemoved;
    public String createTime; // create at
    public String updateTime; // update at
    public String operationalImage;

    public String fromIcon;
    public String fromAppName;
    public String fromAction;

    public ComicChapter readingHistory;

    /**
     * Shared placeholder for null input; volatile so that the double-checked creation in getDummy
     * hands other threads a fully built instance.
     */
    private static volatile ComicAlbum Dummy = null;

    /**
     * Double-checked locking: the first check skips the lock once the dummy exists, and the second
     * check inside the lock keeps two racing threads from each creating one.
     */
    public static ComicAlbum getDummy() {
        if (Dummy == null) {
            synchronized (ComicAlbum.class) {
                if (Dummy == null) {
                    Dummy = new ComicAlbum();
                }
            }
        }
        return Dummy;
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 obj) {
        return fromJSON(obj);
    }

    /**
     * Never returns null. Null input gives the shared dummy unfilled, and any change made to it
     * shows up in every other null parse.
     */
    public static ComicAlbum fromJSON(JsonObject2 object) {
        ComicAlbum card;
        if (object == null) {
            card = ComicAlbum.getDummy();
        } else {
            card = new ComicAlbum();
            ContentCard.fromJSON(card, object);
            card.docid = object.optString("docid");
            // The card id is taken from docid, so two albums with the same docid get the same id.
            card.id = card.docid;

            card.albumId = object.optString("album_id");
            card.coverV = object.optString("cover_v");
            card.coverH = object.optString("cover_h");
            card.authorInfo = object.optString("source");
            card.isFinished = object.optInt("is_finished");
            card.score = object.optInt("a_score");
            card.popularity = object.optString("popularity");
            card.newestChapter = ComicChapter.fromJson(object.optJSONObject("newest_chapter_data"));
            // ComicChapter.fromJson returns the shared ComicChapter.Dummy for null input, which
            // keeps no album's docid.
            if (card.newestChapter != ComicChapter.Dummy) {
                card.newestChapter.docId = card.docid;
            }
            card.firstChapter = ComicChapter.fromJson(object.optJSONObject("first_chapter_data"));
            if (card.firstChapter != ComicChapter.Dummy) {
                card.firstChapter.docId = card.docid;
            }
            card.totalChapterCount = object.optInt("include_track_count");
            card.isPaid = object.optBoolean("is_paid");
            card.albumSource = object.optString("from");
            card.isRemoved = object.optBoolean("removed");
            card.createTime = object.optString("create_at");
            card.updateTime = object.optString("updated_at");
            card.operationalImage = object.optString("operationalImage");

            // Empty tags and entries that raise JSONException are skipped, and the exceptions are
            // logged, so a bad entry drops only itself. A missing array leaves an empty list
            // rather than null.
            JsonArray2 tags = object.optJSONArray("album_tags");
            card.albumTags = new ArrayList<>();
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    try {
                        String tag = tags.getString(i);
                        if (!TextUtils.isEmpty(tag)) {
                            card.albumTags.add(tag);
                        }
                    } catch (JSONException e) {
                        LogUtils.logThrowable(e);
                    }
                }
            }

            // Without a from_detail object the three from fields stay null rather than empty.
            JsonObject2 userData = object.optJSONObject("from_detail");
            if (userData != null) {
                card.fromIcon = userData.optString("from_icon");
                card.fromAppName = userData.optString("from_app_name");
                card.fromAction = userData.optString("from_schema");
            }

        }
        return card;
    }

    public boolean isDummy() {
        return this == Dummy;
    }

    /**
     * Only the value 2 counts as finished; 0 or 1 both return false.
     */
    public boolean isAlbumFinished() {
        return isFinished == 2;
    }

}
