/*
 * Parses a help card showing a background image, a phone background image and a phone number from
 * the "extra" object. Its "moreInfoUrl" becomes a URL action on a new CardDisplayInfo with a fixed
 * footer title. The card is returned only when "extra" exists and all four of its values are
 * non-empty; otherwise the result is null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;

import unnamed.JsonObject2;

public class SuicideHelpCard extends Card {

    private static final long serialVersionUID = 2L;

    /**
     * These start as empty strings, but fromJson overwrites them with the optString results before
     * validating them.
     */
    public String mBgUrl = "";
    public String mPhoneBgUrl = "";
    public String mPhoneNumber = "";

    public SuicideHelpCard() {
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static SuicideHelpCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        SuicideHelpCard card = new SuicideHelpCard();
        Card.fromJson(card, json);
        JsonObject2 extra = json.optJsonObject("extra");
        if (extra != null) {
            card.mBgUrl = extra.optString("bgImgUrl");
            card.mPhoneBgUrl = extra.optString("phonebgUrl");
            card.mPhoneNumber = extra.optString("phoneNumber");
            String url = extra.optString("moreInfoUrl");
            if (TextUtils.isEmpty(card.mBgUrl) || TextUtils.isEmpty(card.mPhoneBgUrl) || TextUtils.isEmpty(card.mPhoneNumber) || TextUtils.isEmpty(url)) {
                return null;
            }
            // A new display-info object is assigned here, so only the action, action type and
            // footer title set below are on it.
            card.mDisplayInfo = new CardDisplayInfo();
            card.mDisplayInfo.action = url;
            card.mDisplayInfo.actionType = "url";
            card.mDisplayInfo.footerTitle = "更多免费咨询";

            return card;
        } else {
            return null;
        }
    }
}
