/*
 * Parses a live-stream card: the shared content fields come first, then the live status, online
 * count and chat-room and host flags. Each of these has a default of zero or false when it is
 * missing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import unnamed.JsonObject2;

public class NewsLiveCard extends VideoLiveCard {

    private static final long serialVersionUID = 4012173710830726016L;

    // 直播状态
    public int liveStatus;
    // 直播频道累计在线人数
    public long onlineUsers;
    // 直播频道是否有聊天室
    public boolean hasChatRoom;
    // 直播频道是否有主播
    public boolean hasAnchor;

    @Override
    public Card createFrom(@NonNull JsonObject2 json) {
        return fromJson(json);
    }

    @Nullable
    public static NewsLiveCard fromJson(JsonObject2 obj) {
        if (obj == null)
            return null;

        NewsLiveCard card = new NewsLiveCard();
        ContentCard.fromJSON(card, obj);
        card.liveStatus = obj.optInt("status", 0);
        card.onlineUsers = obj.optLong("online_users", 0L);
        card.hasChatRoom = obj.optBoolean("has_chatroom", false);
        card.hasAnchor = obj.optBoolean("has_compere", false);
        // This runs after ContentCard.fromJSON, so the "docid" value replaces any id the base
        // parse set; a missing docid gives an empty id.
        card.id = obj.optString("docid", "");
        return card;
    }
}
