/*
 * Parses a card that carries a list of stock channels. The shared content fields are read first,
 * then each object in the "channels" array is turned into a Channel.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class OptionalStockCard extends ContentCard {

    private static final long serialVersionUID = 1750075181630624367L;

    public List<Channel> stockChannels;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static OptionalStockCard fromJson(JsonObject2 obj) {
        if (obj == null) {
            return null;
        }
        OptionalStockCard optionalStockCard = new OptionalStockCard();
        fromJSON(optionalStockCard, obj);

        JsonArray2 stockChannelArray = obj.getJsonArray("channels");
        JsonObject2 stockChannelObject;
        Channel stockChannel;
        // The list is created even when "channels" is missing, so stockChannels is then an empty
        // list rather than null.
        optionalStockCard.stockChannels = new ArrayList<>();
        if (stockChannelArray != null) {
            for (int i = 0; i < stockChannelArray.length(); ++i) {
                stockChannelObject = stockChannelArray.getJsonObject(i);
                // Entries read as null, and channels that Channel.fromJSON rejects, are skipped,
                // so the list keeps array order minus those; for example, three entries with an
                // invalid middle one give two channels.
                if(stockChannelObject == null) continue;
                stockChannel = Channel.fromJSON(stockChannelObject);
                if(stockChannel != null) optionalStockCard.stockChannels.add(stockChannel);
            }
        }

        return optionalStockCard;
    }
}
