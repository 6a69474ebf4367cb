/*
 * Parses a followable self-media search result and exposes it through the WeMediaCard2 interface.
 * fromJson reads the common card fields, then reads each field of the nested "wemedia_info" object
 * with an empty-string or zero default, and builds a Channel from the id, name, type and image.
 * The card is null when the input or the nested object is missing, or when "channel_id" is empty.
 * getWeMediaChannel never returns null, and showBookButtuon always returns true.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;
import unnamed.WeMediaCard2;

public class SearchWeMediaFollowCard extends ContentCard implements WeMediaCard2 {
    private static final long serialVersionUID = -6381455584467726253L;

    public Channel weMediaChannel;
    public String weMediaImage;
    public String weMediaName;
    public String weMediaFromId;
    public String weMediaSum;
    public String weMediaAuthInfo;
    public int weMediaSrcType;
    public int weMediaPlusV;
    public String weMediaType;
    public String weMediaBookCount;

    public SearchWeMediaFollowCard(){
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Override
    public Channel getWeMediaChannel() {
        // Falls back to a new empty Channel so callers can use the result without a null check.
        // The fallback is not stored, so each call on an unparsed card makes a fresh one.
        if (weMediaChannel == null) {
            return new Channel();
        }
        return weMediaChannel;
    }

    @Override
    public boolean showBookButtuon() {
        return true;
    }

    @Nullable
    public static SearchWeMediaFollowCard fromJson(JsonObject2 json) {
        if (json == null) return null;
        SearchWeMediaFollowCard card = new SearchWeMediaFollowCard();
        Card.fromJson(card, json);

        JsonObject2 weMediaObj = json.optJsonObject("wemedia_info");
        if (weMediaObj == null) return null;
        card.weMediaImage = weMediaObj.optStringWithDefault("image", "");
        card.weMediaName = weMediaObj.optStringWithDefault("name", "");
        card.weMediaFromId = weMediaObj.optStringWithDefault("channel_id", "");
        card.weMediaSum = weMediaObj.optStringWithDefault("summary", "");
        card.weMediaAuthInfo = weMediaObj.optStringWithDefault("authentication", "");
        card.weMediaBookCount = weMediaObj.optStringWithDefault("bookcount", "");
        card.weMediaSrcType = weMediaObj.optIntWithDefault("source_type", 0);
        card.weMediaPlusV = weMediaObj.optIntWithDefault("plus_v", 0);
        // The type defaults to "category" when the key is absent, and that value is copied into
        // the channel's type below.
        card.weMediaType = weMediaObj.optStringWithDefault("type", "category");

        // This check runs after all the reads. A result without a channel id is dropped as a whole
        // rather than built with an empty fromId.
        if (TextUtils.isEmpty(card.weMediaFromId)) {
            return null;
        }

        card.weMediaChannel = new Channel();
        card.weMediaChannel.fromId = card.weMediaFromId;
        card.weMediaChannel.name = card.weMediaName;
        card.weMediaChannel.type = card.weMediaType;
        card.weMediaChannel.image = card.weMediaImage;

        return card;
    }
}
