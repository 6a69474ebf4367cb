/*
 * Parses an extension card. Its style comes from "cardSubType", and its action type, action and
 * target image URL come from the nested "cardDisplayInfo" object. A card without a target image
 * URL is discarded, so a missing "cardDisplayInfo" also produces null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * 扩展卡片
 */
public class StaticExtendCard extends Card implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 扩展卡片样式
     */
    public String cardSubType;

    public String actionType = null;
    public String action = null; //webview url or app name or share url
    public String targetImgUrl = null;

    public StaticExtendCard() {
        // Starts as an empty string rather than null, so a card built directly still has a defined
        // sub-type.
        cardSubType = "";
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    public static StaticExtendCard fromJSON(JsonObject2 json) {
        if (json == null) return null;
        StaticExtendCard card = new StaticExtendCard();
        Card.fromJson(card, json);
        card.cardSubType = json.optString("cardSubType");
        JsonObject2 obj = json.optJsonObject("cardDisplayInfo");
        if (obj != null) {
            card.actionType = obj.optString("actionType");
            card.action = obj.optString("action");
            card.targetImgUrl = obj.optString("targetImageUrl");
        }
        // The image is required: a missing display-info object or an empty targetImageUrl both
        // return null, even though the other fields were already parsed.
        if (TextUtils.isEmpty(card.targetImgUrl)) {
            return null;
        }
        return card;
    }
}
