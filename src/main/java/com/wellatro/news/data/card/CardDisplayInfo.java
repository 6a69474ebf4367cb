/*
 * Parses a card's header and footer settings from the nested "cardDisplayInfo" object and attaches
 * them to the card. When that object is absent, the card keeps whatever display info it already
 * had.
 */
package com.wellatro.news.data.card;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * How a card shows its header and footer ("cardDisplayInfo").
 */
public class CardDisplayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String headerTitle;
    public String headerName;
    public String headerBgImage;
    public String headerIcon;
    public String adImage;
    public String actionType;
    public String action;
    public int targetDisplayFlag;
    public String targetName;
    public String footerTitle;

    /**
     * Sets the card's display info from the card json's "cardDisplayInfo"; nothing when it has none.
     */
    public static void fromJSON(Card card, JsonObject2 cardJson) {
        // A null card json is treated like one without the key, so callers need not check it
        // first.
        JsonObject2 json = cardJson == null ? null : cardJson.optJsonObject("cardDisplayInfo");
        if (json == null) {
            return;
        }
        CardDisplayInfo info = new CardDisplayInfo();
        info.headerTitle = json.optString("headerTitle");
        info.headerName = json.optString("headerName");
        // The JSON key is "headerImage", not the field's own name.
        info.headerBgImage = json.optString("headerImage");
        info.headerIcon = json.optString("headerIcon");
        info.adImage = json.optString("adImage");
        info.actionType = json.optString("actionType");
        info.action = json.optString("action");
        info.targetDisplayFlag = json.optInt("targetDisplayFlag");
        info.targetName = json.optString("targetName");
        info.footerTitle = json.optString("footerTitle");
        // Set last, so the card only ever receives a fully filled info object.
        card.mDisplayInfo = info;
    }
}
