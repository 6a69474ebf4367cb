/*
 * Builds a search-result card of recommended channels from a JSON object. fromJSON fills the base
 * card fields, takes the "channels" array and parses each entry into a RecommendChannelCard. Media
 * channels are dropped, and each kept child gets this card's cType, pageId and parent link.
 * isAmbiCard turns true once any kept channel carries a category. The card is shown only when it
 * holds at least two channels.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

import java.util.ArrayList;

import unnamed.JsonObject2;

public class CardSearchChannelList extends ComplexListCard<RecommendChannelCard> {

    private static final long serialVersionUID = 3L;
    /**
     * Exclusive lower bound for canShowCard: a size of 1 is hidden and a size of 2 is shown.
     */
    public static final int MIN_LENGTH = 1;
    public static final int SEARCH_MAX_LENGTH = 2;
    public static final int ANIT_AMBI_MAX_LENGTH = 3;
    public boolean expanded = false;
    /**
     * Set to true when any kept child has a non-null category; it stays false for an empty or
     * missing channel array.
     */
    public boolean isAmbiCard;

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJSON(cardJson);
    }

    @Nullable
    public static CardSearchChannelList fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }
        CardSearchChannelList card = new CardSearchChannelList();

        // Runs before the channels are parsed, because parsing copies this card's cType and pageId
        // into each child.
        ComplexListCard.fromJSON(card, json);

        card.contentArray = json.optJSONArray("channels");
        // The list must exist before parseContentCards adds to it; a missing "channels" key leaves
        // contentArray null and the list empty.
        card.contentList = new ArrayList<>();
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
                        // A media entry (type "media" or an id starting with "m") is skipped.
                        // Later entries are still parsed.
                        if ("media".equalsIgnoreCase(subCard.type) || !TextUtils.isEmpty(subCard.id) && subCard.id.startsWith("m")) {
                            continue;//不支持media channel推荐
                        }
                        // Children inherit the container's cType and pageId and point back to it
                        // as their parent.
                        subCard.cType = cType;
                        subCard.pageId = this.pageId;
                        subCard.parentCard = this;//TOP card
                        contentList.add(subCard);

                        if (subCard.category != null)
                            isAmbiCard = true;
                    }
                }
            }
        }

        // An id is generated only after all children are parsed, and only when the JSON supplied
        // none.
        if (TextUtils.isEmpty(this.id)) {
            this.id = generateId();
        }
    }

    @Override
    public void parseContentCard(Card parent, int index) {
        RecommendChannelCard subCard = null;
        try {
            subCard = RecommendChannelCard.fromJSON(contentArray.getJSONObject(index));
            if (subCard != null) {
                if ("media".equalsIgnoreCase(subCard.type) || !TextUtils.isEmpty(subCard.id) && subCard.id.startsWith("m"))
                    return;//不支持media channel推荐
                // Unlike parseContentCards, this takes cType from the given parent and sets no
                // parentCard on the child.
                subCard.cType = parent.cType;
                subCard.pageId = this.pageId;
                contentList.add(subCard);

                if (subCard.category != null)
                    isAmbiCard = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean canShowCard() {
        // With MIN_LENGTH of 1, at least two entries are needed; one kept channel gives 1 > 1,
        // which is false.
        return size() > MIN_LENGTH;
    }
}
