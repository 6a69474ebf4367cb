/*
 * Represents one theme in the theme center. fromJson reads ThemeInfo from the same JSON, keeps the
 * raw "documents" array, builds display info from "display_info" when present, and then calls the
 * inherited parseContentCards. The overridden parseContentCard tags each non-null card it receives
 * with this card's id as its list type and appends it to contentList. canShowCard needs at least
 * one such child.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ThemeInfo;

import java.util.ArrayList;

import unnamed.JsonObject2;
import unnamed.ThemeInfoProvider;

public class ThemeCenterItemCard extends ComplexListCard<Card> implements ThemeInfoProvider {
    private static final long serialVersionUID = 2L;
    public ThemeInfo themeInfo;

    public ThemeCenterItemCard() {
        themeInfo = new ThemeInfo();
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeCenterItemCard fromJson(JsonObject2 json) {
        if (json == null) return null;

        ThemeCenterItemCard card = new ThemeCenterItemCard();
        card.themeInfo = ThemeInfo.fromJSON(json);
        card.contentArray = json.optJsonArray("documents");
        // The list must exist before parseContentCards runs, because parseContentCard appends to
        // it.
        card.contentList = new ArrayList<>();

        JsonObject2 displayInfo = json.optJsonObject("display_info");
        // The new display info is attached only when "display_info" is present. Otherwise
        // mDisplayInfo is left unchanged.
        CardDisplayInfo dis = new CardDisplayInfo();
        if (displayInfo != null) {
            dis.actionType = displayInfo.optString("actionType");
            dis.action = displayInfo.optString("action");
            dis.targetDisplayFlag = displayInfo.optInt("targetDisplayFlag");
            dis.targetName = displayInfo.optString("targetName");
            card.mDisplayInfo = dis;
        }

        card.parseContentCards();
        return card;
    }

    @Override
    public boolean canShowCard() {
        return (contentList != null && contentList.size() > 0);
    }

    @Override
    public void parseContentCard(Card card, int defaultTemplateGroup) {
        // Null children are skipped, so contentList holds only real cards.
        if (card != null) {
            // Children take the parent's id as their list type only when that id is non-empty;
            // otherwise their own newsListType is kept.
            if (!TextUtils.isEmpty(this.id)) {
                card.newsListType = this.id;
            }
            contentList.add(card);
        }

    }

    @Override
    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }
}
