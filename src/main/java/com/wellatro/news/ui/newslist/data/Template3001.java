/*
 * Builds a Q&A template from JSON on top of the Template3XBaseInfo fields, adding the bottom-right
 * picture text.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import unnamed.JsonObject2;

/**
 * 问答
 */
public class Template3001 extends Template3XBaseInfo {

    private static final long serialVersionUID = 7849144122297728384L;

    public String picBottomRText;

    public static Template3001 fromJson(JsonObject2 json) {
        if (json == null) return null;
        Template3001 card = new Template3001();
        Template3XBaseInfo.fromJson(card, json);
        card.picBottomRText = json.optString("pic_bottom_r_text");
        // Title, image and the bottom info's first left text are required. The bottom-right text
        // is optional and is not checked.
        if (TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.image) || card.bottom == null
                || TextUtils.isEmpty(card.bottom.bottomLeftText1))
            return null;
        return card;
    }
}
