package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * One entry of a navigation card: a title that opens its action.
 */
public class FullContentNaviItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String actionId;
    public String title;

    /**
     * Null for a null json or one without a title.
     */
    public static FullContentNaviItem fromJson(JsonObject2 json) {
        if (json == null || TextUtils.isEmpty(json.optString("title"))) {
            return null;
        }
        FullContentNaviItem item = new FullContentNaviItem();
        // Only the title is required; the action id may be empty.
        item.actionId = json.optString("action_id");
        item.title = json.optString("title");
        return item;
    }
}
