/*
 * Parses a subscription suggestion for either a channel or a keyword into a ChannelSubscribeCard.
 * fromJson maps "type" to a numeric code and reads the "channel" object with rules that depend on
 * that code. It then copies the values it read into the embedded Channel and collects sub-tab
 * names from "columns". It returns null for a missing or unknown type, a missing channel object,
 * or missing required channel fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * 推荐频道
 */
public class ChannelSubscribeCard extends ContentCard {
    private static final long serialVersionUID = 4657968481631884867L;
    /**
     * Holds 61 for "channel" and 62 for "keyword"; fromJson never returns a card with any other
     * value.
     */
    public int type;
    public String channelFromId;
    public String channelName;
    public String channelType;
    public boolean hasAdded;
    public String channelImage;
    /**
     * This flag and channelSubscribeFlag are never read from JSON, so they stay true unless a
     * caller changes them.
     */
    public boolean channelShareFlag = true;
    public boolean channelSubscribeFlag = true;
    /**
     * Initialized here so fromJson can write into its fields directly.
     */
    public Channel channel = new Channel();
    /**
     * Stays null when the JSON has no "columns" array; otherwise it holds only non-empty names.
     */
    public List<String> channelSubTabs;

    public Card adCard;
    public JsonObject2 adCardJson;

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJson(cardJson);
    }

    @Nullable
    public static ChannelSubscribeCard fromJson(JsonObject2 json) {
        if (json != null) {
            ChannelSubscribeCard result = new ChannelSubscribeCard();
            ContentCard.fromJSON(result, json);

            String typestr = json.optString("type");
            // Matching is exact and case-sensitive, so "Channel" makes the method return null.
            if (typestr == null || TextUtils.isEmpty(typestr)) {
                return null;
            } else if (TextUtils.equals("channel", typestr)) {
                result.type = 61;
            } else if (TextUtils.equals("keyword", typestr)) {
                result.type = 62;
            } else {
                return null;
            }

            JsonObject2 channelJson = json.optJSONObject("channel");
            if (channelJson != null) {
                // A channel suggestion needs fromId, name and type; for example, an empty type
                // returns null. The image and has_added values are optional.
                if (result.type == 61) {
                    result.channelFromId = channelJson.optString("fromId");
                    result.channelName = channelJson.optString("name");
                    result.channelType = channelJson.optString("type");
                    result.channelImage = channelJson.optString("image");
                    result.hasAdded = channelJson.optBoolean("has_added");
                    if ((checkNull(result.channelFromId)) ||
                            checkNull(result.channelName) ||
                            checkNull(result.channelType)) {
                        return null;
                    }
                } else if (result.type == 62) {
                    result.channelFromId = channelJson.optString("fromId");
                    result.channelName = channelJson.optString("name");
                    result.hasAdded = channelJson.optBoolean("has_added");
                    if (checkNull(result.channelName)) {
                        return null;
                    }
                }

                // The copy runs for both types, so a keyword card's Channel ends up with a null
                // type and image.
                result.channel.fromId = result.channelFromId;
                result.channel.name = result.channelName;
                result.channel.type = result.channelType;
                result.channel.image = result.channelImage;
                // With both flags left true, the copied Channel gets unshareFlag and
                // unSubscribable set to false.
                result.channel.unshareFlag = !result.channelShareFlag;
                result.channel.unSubscribable = !result.channelSubscribeFlag;

                // The "columns" array is read from the top-level JSON, not from the channel
                // object, and only when the channel object exists.
                JsonArray2 subTabsJsons = json.optJSONArray("columns");
                if (subTabsJsons != null) {
                    result.channelSubTabs = new ArrayList<>();
                    JsonObject2 subTabJson;

                    for (int i = 0; i < subTabsJsons.length(); i++) {
                        subTabJson = subTabsJsons.optJSONObject(i);
                        if (subTabJson != null) {
                            String channelSubTabName = subTabJson.optString("name");
                            // Entries that are not objects, or that have empty names, are skipped.
                            if (channelSubTabName != null && !TextUtils.isEmpty(channelSubTabName)) {
                                result.channelSubTabs.add(channelSubTabName);
                            }
                        }
                    }
                }
                return result;
            }
        }
        // Reached on null input, or when "channel" is absent or not an object.
        return null;
    }

    /**
     * Returns true for null or zero-length strings.
     */
    private static boolean checkNull(String param) {
        return param == null || TextUtils.isEmpty(param);
    }
}
