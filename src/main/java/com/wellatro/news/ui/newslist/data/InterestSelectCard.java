/*
 * Parses an interest-selection card holding a list of interest categories, and discards the card
 * unless it has enough usable entries. Categories come from the "categorys" array. An entry
 * becomes an InterestBean only when its name, id and type are all non-empty. The card is returned
 * only when the array has at least 13 elements and at least 13 of them survive filtering.
 * Otherwise, including when the array is missing, the result is null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.card.Card;

import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * 兴趣选择卡片
 */
public class InterestSelectCard extends Card {
    private static final long serialVersionUID = 8259351184638953628L;

    public ArrayList<InterestBean> mDataList;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject);
    }

    /**
     * 解析兴趣卡片数据
     */
    @Nullable
    public static InterestSelectCard fromJson(JsonObject2 object) {
        InterestSelectCard card;
        if (object == null) {
            card = null;
        } else {
            card = new InterestSelectCard();
            Card.fromJson(card, object);
            JsonArray2 cateJsonArray2 = object.readArray("categorys");
            if (cateJsonArray2 != null) {
                int length = cateJsonArray2.size();
                // 内容返回不够13个，舍弃此卡
                if (length < 13) {
                    // An array shorter than 13 returns null before any entry is parsed.
                    card = null;
                    return card;
                }

                ArrayList<InterestBean> list = new ArrayList<InterestBean>();
                // Entries that are not objects or lack any of the three fields are skipped
                // silently, so the list can be shorter than the array.
                for (int i = 0; i < length; i++) {
                    JsonObject2 interestObj = cateJsonArray2.readObject(i);
                    if (interestObj == null) {
                        continue;
                    }
                    InterestBean interestBean = new InterestBean();
                    String content = interestObj.readString("name");
                    String id = interestObj.readString("id");
                    String type = interestObj.readString("type");
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
                        continue;
                    }
                    interestBean.setContent(content);
                    interestBean.setId(id);
                    interestBean.setType(type);
                    list.add(interestBean);
                }

                card.mDataList = list;
            }

            // 有效内容不足13个，舍弃此卡
            if (card.mDataList == null || card.mDataList.size() < 13) {
                // This second check uses the filtered count: 15 entries with 3 incomplete leave
                // 12, and the card is dropped. A missing array leaves mDataList null, which drops
                // the card too.
                card = null;
            }
        }
        return card;
    }

}
