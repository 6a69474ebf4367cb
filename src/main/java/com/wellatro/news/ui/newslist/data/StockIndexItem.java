/*
 * Holds the displayed values of one stock index (name, current value, change amount and change
 * rate) plus its market, code, source id and type. equals checks name, current value, changed
 * value, change rate, fromId and type in that order. It returns false as soon as any of these is
 * null on either side or differs.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * 指数等股票item数据
 */
public class StockIndexItem implements Serializable{
    private static final long serialVersionUID = 72485042563715685L;
    /**
     * Every item starts with the stock type "index" unless a caller changes it.
     */
    public String stockType = "index";
    public String stockMarket; //股票所属市场
    public String stockCode; //股票代码
    public String name;
    public String currentValue;
    public String changedValue;
    public String changeRate;

    public String fromId;
    public String type;

    public StockIndexItem(){}

    public static StockIndexItem fromJSON(JsonObject2 json) {
        StockIndexItem stockInfo = new StockIndexItem();
        return stockInfo;
    }

    @Override
    public boolean equals(Object object) {
        // stockType, stockMarket and stockCode are not compared, so two items that differ only in
        // those fields are equal.
        if (!(object instanceof StockIndexItem)) {
            return false;
        }

        StockIndexItem that = (StockIndexItem) object;
        if (this.name == null || that.name == null)
            return false;

        if (!this.name.equals(that.name)) {
            return false;
        }

        if (this.currentValue == null || that.currentValue == null)
            return false;

        if(!this.currentValue.equals(that.currentValue)){
            return false;
        }

        if (this.changedValue == null || that.changedValue == null)
            return false;

        if(!this.changedValue.equals(that.changedValue)){
            return false;
        }

        if (this.changeRate == null || that.changeRate == null)
            return false;

        if(!this.changeRate.equals(that.changeRate)){
            return false;
        }

        if (this.fromId == null || that.fromId == null)
            return false;

        if(!this.fromId.equals(that.fromId)){
            return false;
        }

        if (this.type == null || that.type == null)
            return false;

        if(!this.type.equals(that.type)){
            return false;
        }

        return true;
    }
}
