/*
 * Builds the template shared by the viewpoint and hot-comment cards from JSON, adding a summary to
 * the Template3XBaseInfo fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import unnamed.JsonObject2;

/**
 * 观点 和 热评
 */

public class Template3002And3003 extends Template3XBaseInfo {

    private static final long serialVersionUID = 5146979528550517624L;

    public String summary;

    public static Template3002And3003 fromJson(JsonObject2 json) {
        if (json == null) return null;
        Template3002And3003 card = new Template3002And3003();
        Template3XBaseInfo.fromJson(card, json);
        card.summary = json.optString("summary");
        // Unlike Template3001, this also requires the summary. An empty title, image or summary,
        // or missing bottom first-left text, drops the card.
        if (TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.image) || TextUtils.isEmpty(card.summary)
                || card.bottom == null || TextUtils.isEmpty(card.bottom.bottomLeftText1))
            return null;
        return card;
    }
}
