package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * An audio card ("audio" ctype), with the banner ad its page shows ("ad_info": "banner_pic", "banner_url").
 */
public class AudioCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    public AdInfo mAdInfo;

    @Override
    public Card createFrom(JsonObject2 json) {
        AudioCard card = new AudioCard();
        // The base content fields are read first, then the ad.
        ContentCard.fromJSON(card, json);
        JsonObject2 ad = json.optJsonObject("ad_info");
        // mAdInfo stays null when the json has no "ad_info" object, so readers check it before
        // using the banner fields.
        if (ad != null) {
            card.mAdInfo = new AdInfo();
            card.mAdInfo.bannerPic = ad.optString("banner_pic");
            card.mAdInfo.bannerUrl = ad.optString("banner_url");
        }
        return card;
    }

    /**
     * The banner ad: its picture and the page a tap opens.
     */
    public static class AdInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String bannerPic;
        public String bannerUrl;
    }
}
