package com.wellatro.news.data.card;

import java.io.Serializable;

import unnamed.CardCreator;
import unnamed.JsonObject2;

/**
 * A feed card, parsed from the server's JSON. Each card class is also the creator of its cards: createFrom(json)
 * gives a new card, or null where the class's rules reject the item.
 */
public class Card implements Serializable, CardCreator {
    private static final long serialVersionUID = 1L;

    public String id;
    public String docid;
    public String cType;
    public int displayType;
    public String displayScope;
    public String title;
    public String image;
    public String url;
    public String date;
    public String impId;
    public String pageId;
    public String log_meta;
    public String cardSubType;
    /**
     * The id of the list card that holds this card.
     */
    public String newsListType;
    public int mediaType;
    public CardDisplayInfo mDisplayInfo;
    public Card parentCard;
    public boolean isUp;
    public boolean isDown;
    public int up;
    public int down;
    public int likeCount;
    public int commentCount;
    /**
     * The number of the card's title (title_sn).
     */
    public int title_sn;
    public String groupId;
    public String groupFromId;

    public enum PageType {
        News, Video, Joke, Beauty, PictureGallery
    }

    /**
     * A plain card of the json's base fields.
     */
    @Override
    public Card createFrom(JsonObject2 json) {
        Card card = new Card();
        fromJson(card, json);
        return card;
    }

    /**
     * Reads the base fields into the card: docid (also the card's id), ctype, dtype, display_scope, title, image,
     * url, date, impid, pageid, meta, mtype, the up and down counts, like, title_sn and cardDisplayInfo.
     */
    public static void fromJson(Card card, JsonObject2 json) {
        // docid doubles as id; a subclass may replace id afterwards, as RecommendChannelCard does
        // with channel_id.
        card.id = json.optString("docid");
        card.docid = card.id;
        card.cType = json.optString("ctype");
        card.displayType = json.optInt("dtype");
        card.displayScope = json.optString("display_scope");
        card.title = json.optString("title");
        card.image = json.optString("image");
        card.url = json.optString("url");
        card.date = json.optString("date");
        card.impId = json.optString("impid");
        card.pageId = json.optString("pageid");
        card.log_meta = json.optString("meta");
        card.mediaType = json.optInt("mtype");
        card.up = json.optInt("up");
        card.down = json.optInt("down");
        card.likeCount = json.optInt("like");
        card.title_sn = json.optInt("title_sn");
        // With no "cardDisplayInfo" this leaves mDisplayInfo as it was.
        CardDisplayInfo.fromJSON(card, json);
    }

    /**
     * Takes the other card's base fields; deep also takes its display info and parent.
     */
    public void copyContent(Card from, boolean deep) {
        // Only base fields: counts, isUp/isDown, title_sn, group ids and subclass fields keep this
        // card's values. With deep, the display info and parent objects are shared, not copied.
        id = from.id;
        docid = from.docid;
        cType = from.cType;
        displayType = from.displayType;
        displayScope = from.displayScope;
        title = from.title;
        image = from.image;
        url = from.url;
        date = from.date;
        impId = from.impId;
        pageId = from.pageId;
        log_meta = from.log_meta;
        mediaType = from.mediaType;
        if (deep) {
            mDisplayInfo = from.mDisplayInfo;
            parentCard = from.parentCard;
        }
    }

    /**
     * Display types 0 to 3 are text jokes; 6 is a picture.
     */
    public static boolean isJoke(int displayType) {
        // Inclusive on both ends: 0, 1, 2 and 3 give true; 4 and negatives give false.
        return displayType >= 0 && displayType <= 3;
    }

    /**
     * True when the card's ctype is one of the types, matched exactly.
     */
    public boolean cTypeIs(String... types) {
        for (String type : types) {
            // A null cType gives false; a null entry in types throws. No types at all gives false.
            if (type.equals(cType)) {
                return true;
            }
        }
        return false;
    }

    public boolean cTypeIsNot(String type) {
        return !cTypeIs(type);
    }

    /**
     * True for a card that scrolls sideways.
     */
    public boolean canScroll() {
        return false;
    }

    /**
     * Likes the card, or takes the like back when it is liked: the like count follows.
     */
    public void thumbUp() {
        // Changes up, not likeCount. With up 5: a like makes it 6, and liking again makes it 5.
        // isDown and down are left alone.
        isUp = !isUp;
        up += isUp ? 1 : -1;
    }

    public PageType getPageType() {
        return PageType.News;
    }
}
