/*
 * Turns a stock quote card's JSON into string fields. Price values are kept as text, and change
 * values get an explicit sign. Display action fields come from an optional "cardDisplayInfo"
 * object. The first entry of "channels" becomes the card's channel, stamped with the security
 * code. Null input yields null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import org.json.JSONException;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class InputStockCard extends ContentCard {

    private static final long serialVersionUID = 4633332729172068786L;

    /**
     * Quote values stay as the server's strings, so no numeric parsing or rounding happens here.
     */
    public String mSecurityCode;
    public String mUpdateTime;
    public String mSecurityName;
    public String mPreClosePx;
    public String mOpenPx;
    public String mHighPx;
    public String mLowPx;
    public String mLastPx;
    public String mPxChg;
    public String mPxChgRatio;
    public String mTradeVolume;
    public String mTradeValue;
    public String mActionType;
    public String mAction;
    public String mChannelName;
    public String mChannelType;

    public Channel mChannel;
    public boolean mIsHalt;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static InputStockCard fromJson(JsonObject2 object) {
        InputStockCard card;

        if (object == null) {
            card = null;
        } else {
            card = new InputStockCard();
            ContentCard.fromJSON(card, object);
            card.mSecurityCode = object.readString("securityCode");
            card.mUpdateTime = object.readString("updateTime");
            card.mSecurityName = object.readString("securityName");
            card.mPreClosePx = object.readString("preClosePx");
            card.mOpenPx = object.readString("openPx");
            card.mHighPx = object.readString("highPx");
            card.mLowPx = object.readString("lowPx");
            card.mLastPx = object.readString("lastPx");
            card.mPxChg = object.readString("pxChg");
            card.mPxChgRatio = object.readString("pxChgRatio");
            card.mTradeVolume = object.readString("tradeVolume");
            card.mTradeValue = object.readString("tradeValue");
            card.mIsHalt = object.readBoolean("trading_status_halt");


            // Non-negative changes get a leading plus so the text always carries a sign: "1.25"
            // becomes "+1.25", while "-0.40" stays as it is.
            if (card.mPxChg != null && !card.mPxChg.startsWith("-")) {
                card.mPxChg = "+" + card.mPxChg;
            }

            // Same sign rule for the ratio: "3.2%" becomes "+3.2%".
            if (card.mPxChgRatio != null && !card.mPxChgRatio.startsWith("-")) {
                card.mPxChgRatio = "+" + card.mPxChgRatio;
            }

            JsonObject2 cardDisplayInfo = object.readObject("cardDisplayInfo");
            if (cardDisplayInfo != null) {
                card.mActionType = cardDisplayInfo.readString("actionType");
                card.mAction = cardDisplayInfo.readString("action");
            }

            JsonArray2 channels = object.readArray("channels");
            // Only the first channel is used; later entries in the array are ignored.
            if (channels != null && channels.size() >= 1) {
                try {
                    // requireObject throws JSONException when element 0 is not an object. The
                    // exception is caught and printed, so the card is still returned without a
                    // channel.
                    card.mChannel = Channel.fromJSON(channels.requireObject(0));
                    // Copies the security code onto the channel so it carries the same stock code
                    // as the card.
                    card.mChannel.stockCode = card.mSecurityCode;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return card;
    }
}
