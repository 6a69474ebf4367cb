/*
 * Builds a search-result card for a self-media account from a JSON object. The shared content
 * fields are read first, then the nested "wemedia_info" object supplies the account's image, name,
 * domain and channel. A null input or a missing "wemedia_info" object yields null, so callers must
 * treat the card as optional.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

/**
 * 搜索-自媒体 卡片
 */

public class SearchResultWeMediaCard extends ContentCard {
    private static final long serialVersionUID = 5622836134110230134L;

    public String weMediaName;
    public String weMediaImgUrl;
    public String weMeidaUrl;

    public Channel weMediaChannel;

    public SearchResultWeMediaCard(){
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static SearchResultWeMediaCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        SearchResultWeMediaCard card = new SearchResultWeMediaCard();
        ContentCard.fromJson(card, json);

        JsonObject2 weMediaObj = json.optJsonObject("wemedia_info");
        if (weMediaObj == null) return null;
        card.weMediaImgUrl = weMediaObj.optString("image");
        card.weMediaName = weMediaObj.optString("name");

        // The same "media_domain" value is written to both the card's channelId and the channel's
        // category, so the two match after parsing.
        card.channelId = weMediaObj.optString("media_domain");
        card.weMediaChannel = Channel.fromJSON(weMediaObj);
        // This is assigned after Channel.fromJSON, so this value is the category that is kept.
        card.weMediaChannel.category = weMediaObj.optString("media_domain");

        return card;
    }
}
