/*
 * Parses one entry of a column list. It supports the "audio" and "ec_audio" cTypes and returns
 * null for any other cType or when a required field is empty. A missing pageId or impId is taken
 * from the caller. An audio entry needs docid, image, title and source. An ec_audio entry needs
 * docid, image, title, summary, audio_src, ec_3rd_id and a usable price, while source and url are
 * optional.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import unnamed.JsonObject2;

/**
 * "cType": "audio" / "ec_audio",
 * 专栏
 */
public class ColumnItemCard extends Card {
    private static final long serialVersionUID = 1L;
    public String mSource;
    public String briefInfo;
    public String price;
    public int score;
    public String url;
    public String globalId;
    public String audioSrc;

    @Nullable
    public static ColumnItemCard fromJSON(String pageId, String impId, JsonObject2 json) {
        if (json == null) {
            return null;
        }
        ColumnItemCard card = new ColumnItemCard();
        fromJson(card, json);
        // Children keep their own pageId and impId when the JSON has them.
        if (TextUtils.isEmpty(card.pageId)) {
            card.pageId = pageId;
        }
        if (TextUtils.isEmpty(card.impId)) {
            card.impId = impId;
        }
        if (TextUtils.equals(card.cType, "audio")) {
            card.id = json.optString("docid");
            card.image = json.optString("image");
            card.title = json.optString("title");
            card.mSource = json.optString("source");
            if (TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.mSource) || TextUtils.isEmpty(card.image) || TextUtils.isEmpty(card.id)) {
                return null;
            } else {
                return card;
            }
        } else if (TextUtils.equals(card.cType, "ec_audio")) {
            card.id = json.optString("docid");
            card.image = json.optString("image");
            card.title = json.optString("title");
            card.briefInfo = json.optString("summary");
            card.score = json.optInt("a_score");
            double dPrice = json.optDouble("price");
            card.globalId = json.optString("ec_3rd_id");
            card.audioSrc = json.optString("audio_src");
            card.mSource = json.optString("source");
            card.url = json.optString("url");
            // A NaN or negative price becomes "", which then rejects the card. For example, 9.9
            // becomes "9.9元" and 0 becomes "0.0元".
            if (Double.isNaN(dPrice) || dPrice < 0) {
                card.price = "";
            } else {
                card.price = dPrice + "元";
            }
            if (TextUtils.isEmpty(card.id) || TextUtils.isEmpty(card.audioSrc) || TextUtils.isEmpty(card.globalId)
                    || TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.briefInfo)
                    || TextUtils.isEmpty(card.image) || TextUtils.isEmpty(card.price)) {
                return null;
            } else {
                return card;
            }
        }
        return null;
    }
}
