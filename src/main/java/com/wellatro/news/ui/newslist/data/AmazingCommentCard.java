package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * A card's featured comment ("amazing_comment"): its id, text and author.
 */
public class AmazingCommentCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public String commentId;
    public String comment;
    public String nickname;
    public String profile;

    /**
     * The featured comment of the card's json, or null when it has none with text.
     */
    public static AmazingCommentCard fromJson(JsonObject2 cardJson) {
        // A null card json also gives null.
        JsonObject2 json = cardJson == null ? null : cardJson.optJsonObject("amazing_comment");
        // A comment object without text counts as no featured comment, so callers see null even
        // when the object is present.
        if (json == null || TextUtils.isEmpty(json.optString("comment"))) {
            return null;
        }
        AmazingCommentCard card = new AmazingCommentCard();
        card.commentId = json.optString("comment_id");
        card.comment = json.optString("comment");
        card.nickname = json.optString("nickname");
        card.profile = json.optString("profile");
        return card;
    }
}
