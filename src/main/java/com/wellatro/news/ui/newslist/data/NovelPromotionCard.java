/*
 * Parses a novel promotion card: News.fromJSON reads the shared news fields, then the book details
 * from the "app_info" object are copied into the nested AppInfo.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;

import java.io.Serializable;

import unnamed.JsonObject2;

public class NovelPromotionCard extends ContentCard {
    private static final long serialVersionUID = 7213516804477113891L;
    public AppInfo appInfo ;

    /**
     * AppInfo is created here so it is non-null after construction, and fromJson can write into it
     * directly.
     */
    public NovelPromotionCard() {
        appInfo = new AppInfo();
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static NovelPromotionCard fromJson(JsonObject2 obj) {
        if (obj == null)
            return null;
        NovelPromotionCard card  = new NovelPromotionCard();
        News.fromJSON(card, obj);
        JsonObject2 appInfo = obj.getJsonObject("app_info");
        // Without "app_info" the defaults stay: empty strings and a click count of "0".
        if(appInfo != null){
            card.appInfo.fromId = appInfo.getString("from_id");
            card.appInfo.authorName = appInfo.getString("authorname");
            card.appInfo.bookName = appInfo.getString("bookname");
            card.appInfo.cover = appInfo.getString("cover");
            card.appInfo.clickcount=appInfo.getString("clickcount");
            card.appInfo.uuid = appInfo.getString("uuid");
        }
        return card;
    }



    public static class AppInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String fromId ="";
        public String authorName ="";
        public String bookName ="";
        public String cover ="";
        /**
         * The click count is kept as text and defaults to "0" rather than empty.
         */
        public String clickcount ="0";
        public String uuid="";
    }
}
