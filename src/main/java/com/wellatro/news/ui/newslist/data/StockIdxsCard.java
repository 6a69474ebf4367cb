/*
 * Represents a stock-index card. fromJSON fills the shared content fields, the market status text,
 * the links and the source id. It then fills three StockIndexItem slots from the "indexes" array
 * and, if present, an array of ranked-stock strings from "extra.stocksRank". Fewer than three
 * indexes make the card invalid, and null is returned. equals compares the base card, the status
 * text, the news list and each index item pairwise.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * 股票指数卡片
 */
public class StockIdxsCard extends ContentCard {
    private static final long serialVersionUID = 1L;
    public String updateDesc; //股市状况描述：开盘/休市
    /**
     * Fixed length of 3, allocated in the constructor and filled slot by slot by fromJSON.
     */
    public StockIndexItem[] items;
    /**
     * Starts empty in the constructor, and fromJSON adds nothing to it.
     */
    public List<String> stockNewsList;
    public String[] rankStocks; //市场涨幅/跌幅的股票

    public String newsSource;
    public String newsLandingPage;
    public String fromId;

    public StockIdxsCard() {
        // Three slots, matching the three indexes fromJSON reads. equals compares the lengths,
        // which both come from here.
        items = new StockIndexItem[3];
        stockNewsList = new ArrayList<String>();
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJSON(json);
    }

    @Nullable
    public static StockIdxsCard fromJSON(JsonObject2 json) {
        if (json == null) return null;
        StockIdxsCard card = new StockIdxsCard();
        ContentCard.fromJSON(card, json);
        card.updateDesc = json.optString("status");
        card.url = json.optString("url");
        card.fromId = json.optString("fromId");
        card.newsSource = json.optString("newsletterUrl");
        card.newsLandingPage = json.optString("newsletterLandingPage");
        //解析指数
        JsonArray2 indexesArr = json.optJsonArray("indexes");
        // Only the first three entries are used. An array of 5 fills slots 0 to 2 and ignores
        // entries 3 and 4, while an array of 2 rejects the whole card.
        if (indexesArr == null || indexesArr.length() < 3) {
            return null;
        } else {
            for (int i = 0; i < 3; i++) {
                if (i >= indexesArr.length())
                    break;

                JsonObject2 indexObj = indexesArr.optJsonObject(i);
                StockIndexItem item = new StockIndexItem();
                item.currentValue = indexObj.optString("currentPrice");
                item.changeRate = indexObj.optString("priceChangeRatio");
                item.changedValue = indexObj.optString("changeAmount");
                item.name = indexObj.optString("name");
                item.fromId = indexObj.optString("from_id");
                item.type =indexObj.optString("type");
                item.stockCode = indexObj.optString("code");
                // The market code is derived from the index's display name. The Shanghai composite
                // maps to "sh", and the Shenzhen component and ChiNext indices both map to "sz".
                // Any other name leaves stockMarket null.
                String market = indexObj.optString("name");
                if("上证指数".equalsIgnoreCase(market)){
                    item.stockMarket = "sh";
                }
                else if("深证成指".equalsIgnoreCase(market)){
                    item.stockMarket = "sz";
                }
                else if("创业板指".equalsIgnoreCase(market)){
                    item.stockMarket = "sz";
                }

                card.items[i] = item;
            }
        }

        JsonObject2 extraObj = json.optJsonObject("extra");
        if (extraObj != null) {
            //parse 解析市场涨幅/跌幅股票列表
            JsonArray2 rankStockArr = extraObj.optJsonArray("stocksRank");
            if (rankStockArr != null) {
                // Sized to the JSON array's length, so an empty array gives a zero-length result.
                // A missing "extra" object or a missing "stocksRank" key leaves rankStocks null.
                card.rankStocks = new String[rankStockArr.length()];
                for (int i = 0; i < rankStockArr.length(); i++) {
                    card.rankStocks[i] = rankStockArr.optString(i);
                }
            }
        }

        return card;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StockIdxsCard)) {
            return false;
        }

        if (!super.equals(object)) {
            return false;
        }

        StockIdxsCard that = (StockIdxsCard) object;
        // A null status on either card makes the cards unequal, including when both are null.
        if (this.updateDesc == null || that.updateDesc == null) {
            return false;
        }

        if (this.updateDesc.equals(that.updateDesc) == false) {
            return false;
        }

        if (this.stockNewsList.equals(that.stockNewsList) == false) {
            return false;
        }

        if (this.items.length != that.items.length) {
            return false;
        }

        // Compares the items slot by slot using StockIndexItem.equals, so each slot must match on
        // name, values, fromId and type.
        for (int i=0;i<this.items.length;i++) {
            if (this.items[i].equals(that.items[i]) == false) {
                return  false;
            }
        }

        return true;
    }
}
