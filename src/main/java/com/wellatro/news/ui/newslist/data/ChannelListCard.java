/*
 * Parses a channel-list card whose children are RecommendChannelCard entries from the "channels"
 * array, together with a display style and explore flags. fromJSON reads the base fields, then the
 * display info, then patches the header title for one specific card id. It parses the children
 * last, with this card as their parent. Children are not filtered here, parseContentCard does
 * nothing, and canShowCard always answers true.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.data.card.ComplexListCard;

import java.util.ArrayList;

import unnamed.JsonObject2;
import unnamed.JsonUtils;

/**
 * "displayStyle": "tab/icon/button/editor"
 * A list of channels.
 */
public class ChannelListCard extends ComplexListCard<RecommendChannelCard> {
    private static final long serialVersionUID = 2L;
    /**
     * Holds the same value as Display_Button; fromJSON does not fall back to this value.
     */
    public static final String Display_Default = "button";
    public static final String Display_Tab = "tab";
    public static final String Display_Icon = "icon";
    public static final String Display_Button = "button";
    public static final String Display_Editor = "editor";
    public String mDisplayStyle;
    public boolean show_explore;
    public String show_explore_reason;

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJSON(cardJson);
    }

    @Nullable
    public static ChannelListCard fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }
        ChannelListCard card = new ChannelListCard();
        ComplexListCard.fromJSON(card, json);

        card.contentList = new ArrayList<>();
        card.contentArray = json.optJSONArray("channels");
        // A missing displayStyle yields "tab".
        card.mDisplayStyle = json.optString("displayStyle", "tab");

        // Defaults to false when the key is absent.
        card.show_explore = JsonUtils.optBoolean(json, "show_explore", false);
        card.show_explore_reason = JsonUtils.optString(json, "show_explore_reason");
        // Display info must be filled before the id check below reads mDisplayInfo.
        CardDisplayInfo.fromJSON(card, json);
        // For this id, an empty headerTitle is filled from headerName when headerName is
        // non-empty; a non-empty headerTitle is kept.
        if ("channellist_actor_navigation".equals(card.id)) {
            if (TextUtils.isEmpty(card.mDisplayInfo.headerTitle) && !TextUtils.isEmpty(card.mDisplayInfo.headerName)) {
                card.mDisplayInfo.headerTitle = card.mDisplayInfo.headerName;
            }
        }

        // Parsing runs last, after contentList is created above, so children can be added to it.
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCards() {
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); i++) {
                JsonObject2 itemJson = contentArray.optJSONObject(i);
                if (itemJson != null) {
                    RecommendChannelCard subCard = RecommendChannelCard.fromJSON(itemJson);
                    if (subCard != null) {
                        // Every non-null parsed entry is kept, media channels included, unlike the
                        // filtering in CardSearchChannelList.
                        subCard.parentCard = this;
                        contentList.add(subCard);
                    }
                }
            }
        }
    }

    @Override
    public void parseContentCard(Card card, int index) {
    }

    @Override
    public boolean canShowCard() {
        return true;
    }
}
