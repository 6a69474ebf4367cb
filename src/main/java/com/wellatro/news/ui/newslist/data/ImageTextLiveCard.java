/*
 * Builds an image-and-text live card from JSON. ContentCard.fromJSON fills the shared content
 * fields first. Then the live status, online user count, chat-room and host flags, and the id are
 * read, with defaults for absent keys. createFrom goes through the same static parser, so it
 * returns a new instance instead of filling this one.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

public class ImageTextLiveCard extends VideoLiveCard {
    private static final long serialVersionUID = -7679374224826209538L;

    /**
     * 在线人数
     */
    public long onlineUsers;

    /**
     * 直播状态，默认为0
     */
    public int liveStatus;

    /**
     * 是否包含聊天室
     */
    public boolean hasChatRoom;

    /**
     * 是否直播时拥有直播员
     */
    public boolean hasAnchor;

    @Nullable
    public static ImageTextLiveCard fromJson(JsonObject2 object) {
        ImageTextLiveCard card;

        if (object == null) {
            card = null;
        } else {
            card = new ImageTextLiveCard();

            //先填充父类的数据
            ContentCard.fromJSON(card, object);

            card.liveStatus = object.readInt("status", 0);
            card.onlineUsers = object.readLong("online_users", 0L);
            card.hasChatRoom = object.readBoolean("has_chatroom", false);
            card.hasAnchor = object.readBoolean("has_compere", false);
            // The id is read after the content parse, so "docid" replaces whatever id that parse
            // set; an absent docid gives an empty string.
            card.id = object.readString("docid", "");
        }
        return card;
    }

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        // The receiving instance is not filled; the freshly parsed card, or null, is returned
        // instead.
        return fromJson(jsonObject);
    }
}
