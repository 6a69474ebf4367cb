/*
 * Parses a theme card. It reads the shared content fields and a join count, maps the author's
 * profile into UgcInfo with Gson, and builds a featured comment with AmazingCommentCard from the
 * same JSON. Without a featured comment the card is null. isIntegral counts the card as complete
 * only when both summary and title are non-empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

/**
 * 曝料-主题卡片
 */
@NBSInstrumented
public class ThemeCard extends ContentCard {
    private static final long serialVersionUID = 3448739808391149842L;

    public int joinCount;
    public UgcInfo authorInfo; //主题所属用户信息
    public AmazingCommentCard amazingComment; //精彩评论卡片

    public ThemeCard() {
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        ThemeCard card = new ThemeCard();
        ContentCard.fromJson(card, json);
        card.joinCount = json.optInt("join_count");

        JsonObject2 hostObj = json.optJsonObject("author_info");
        if (hostObj != null) {
            try {
                Gson gson = new Gson();
                String s;
                // Turns the author object into a JSON string through the instrumentation wrapper,
                // then maps that string into UgcInfo with Gson.
                if (!(hostObj instanceof JsonObject2)) {
                    s = hostObj.toString();
                } else {
                    s =  NBSJSONObjectInstrumentation.toString((JsonObject2) hostObj);
                }
                card.authorInfo = !(gson instanceof Gson) ? gson.fromJson(s, UgcInfo.class) : NBSGsonInstrumentation.fromJson((Gson) gson, s, UgcInfo.class);
            } catch (Exception e) {
                card.authorInfo = null;
            }
        }

        // Parsed from the whole card JSON, not from a nested key. A null result discards the
        // entire card.
        card.amazingComment = AmazingCommentCard.fromJson(json);
        if (card.amazingComment == null) {
            return null;
        }

        // Title, summary and url are read again after ContentCard.fromJson, so these top-level
        // values are the ones kept.
        card.title = json.optString("title");
        card.summary = json.optString("summary");
        card.url = json.optString("url");

        return card;
    }

    @Override
    public boolean isIntegral() {
        if (!TextUtils.isEmpty(this.summary) && !TextUtils.isEmpty(this.title)) {
            return true;
        } else {
            return false;
        }
    }
}
