/*
 * Parses a column card: a banner-backed list of ColumnItemCard entries from "columns". fromJSON
 * reads the base fields, marks chargeable audio lists as unshareable and reads the banner's name,
 * from_id and channel_name. It then parses the children, keeping only those whose cType matches
 * the previously kept one. canShowCard requires all three banner fields plus enough children for
 * the card's type, and only the "column" type scrolls.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

import java.util.ArrayList;

import org.json.JSONException;

import unnamed.JsonObject2;

/**
 *  ColumnCard item support different type of Card
 *  the api return different type of column info.
 *  {'cType':'column', 'columns':[card, card]}
 */

public class ColumnCard extends ComplexListCard<ColumnItemCard> {
    private static final long serialVersionUID = 1L;
    public boolean mChannelUnshare; // unshare channel if this flag is true

    public String mChannelName;  // 专栏实际是一个channel 这个是channel name
    public String mFromId; // 专栏实际是一个channel 这个是channel id
    public String mBannerName; // 专栏实际是一个channel 这个是决定給用户看的专栏名称

    @Override
    public Card createFrom(@NonNull JsonObject2 cardJson) {
        return fromJSON(cardJson);
    }

    @Nullable
    public static ColumnCard fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }
        ColumnCard card = new ColumnCard();

        // cType must be set here because the chargeable_audiolist check right after reads it.
        ComplexListCard.fromJson(card, json);
        if (TextUtils.equals(card.cType, "chargeable_audiolist")) {
            card.mChannelUnshare = true;
        }
        card.contentList = new ArrayList<>();

        // A missing banner key throws JSONException, and fields read before the throw keep their
        // values. For example, a banner lacking from_id keeps mBannerName but leaves mFromId and
        // mChannelName null, so canShowCard then hides the card.
        try {
            JsonObject2 channel = json.getJSONObject("banner");
            if (channel != null) {
                card.mBannerName = channel.getString("name");
                card.mFromId = channel.getString("from_id");
                card.mChannelName = channel.getString("channel_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        card.contentArray = json.optJSONArray("columns");
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCards() {
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); i++) {
                JsonObject2 itemJson = contentArray.optJSONObject(i);
                if (itemJson != null) {
                    // pageId and impId are passed so that children lacking their own inherit them.
                    ColumnItemCard subCard = ColumnItemCard.fromJSON(pageId, impId, itemJson);
                    if (subCard != null) {
                        // For example, a sequence of audio, ec_audio, audio keeps both audio items
                        // and drops ec_audio; a null first entry lets the next valid one start the
                        // list.
                        if (i == 0 || contentList.isEmpty() || TextUtils.equals(contentList.get(contentList.size() - 1).cType, subCard.cType)) {
                            // 只保留与上一项相同cType的条目
                            subCard.parentCard = this;
                            contentList.add(subCard);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseContentCard(Card card, int index) {
    }

    // 滚动展示列表
    @Override
    public boolean canScroll() {
        return cTypeIs("column");
    }

    @Override
    public boolean canShowCard() {
        // 专栏里面如果没有专栏文章不显示
        if ((size() < 3 && cTypeIs("column")) || (size() <= 0 && cTypeIs("chargeable_audiolist"))) {
            return false;
        }
        return !TextUtils.isEmpty(mBannerName) && !TextUtils.isEmpty(mFromId) && !TextUtils.isEmpty(mChannelName);
    }
}
