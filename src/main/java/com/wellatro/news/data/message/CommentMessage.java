/*
 * Parses a comment message, adding to the base fields the comment id, text, title, docid, a plus_v
 * value defaulting to 0, and one image url.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class CommentMessage extends BaseMessage {
    private static final long serialVersionUID = 4790260340385621473L;

    public String commentId;
    public String comment;
    public String imageUrl;
    public String title;
    public String docid;
    public int plusV;

    @Override
    public int getMessageType() {
        return COMMENT;
    }

    @Override
    public void parseFromJson(JsonObject2 json) {
        if (null == json) {
            return;
        }
        super.parseFromJson(json);
        this.commentId = json.optString("comment_id");
        this.comment = json.optString("comment");
        this.title = json.optString("title");
        this.docid = json.optString("docid");
        this.plusV = json.optIntOrDefault("plus_v", 0);
        // The loop keeps overwriting, so imageUrl ends as the last non-empty url: for ["a", "",
        // "b"] it is "b", and with no non-empty entry it stays null.
        JsonArray2 images_url = json.optJSONArray("image_urls");
        if (null != images_url) {
            for (int i = 0, length = images_url.length(); i < length; ++i) {
                String url = images_url.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    this.imageUrl = url;
                }
            }
        }
    }
}
