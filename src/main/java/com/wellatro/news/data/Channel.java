package com.wellatro.news.data;

import android.text.TextUtils;

import org.json.JSONException;

import java.io.Serializable;

import unnamed.JsonObject2;
import unnamed.LogUtils;

/**
 * A news channel, or a we-media account.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String fromId;
    public String name;
    public String image;
    public String type;
    public String category;
    public String summary;
    public String stockCode;
    /**
     * The channel may not be shared.
     */
    public boolean unshareFlag;
    /**
     * The channel may not be booked.
     */
    public boolean unSubscribable;
    public boolean bSelected;
    public String bookedInfo;
    public String tag;
    public String url;
    public String source;
    public String log_meta;
    public String impid;
    public String shareId;
    /**
     * The account's "plus V" verification level (0 none).
     */
    public int wemediaVPlus;

    /**
     * The channel of the json, or null for a null json.
     */
    public static Channel fromJSON(JsonObject2 json) {
        if (json == null) {
            return null;
        }
        Channel channel = new Channel();
        channel.id = json.optString("channel_id");
        channel.fromId = json.optString("fromId");
        channel.name = json.optString("name");
        channel.image = json.optString("image");
        channel.type = json.optString("type");
        channel.category = json.optString("category");
        channel.summary = json.optString("summary");
        channel.stockCode = json.optString("stock_code");
        channel.unshareFlag = json.optBoolean("unshare");
        channel.unSubscribable = json.optBoolean("unsubscribable");
        channel.bSelected = json.optBoolean("selected");
        channel.bookedInfo = json.readString("bookcount");
        channel.tag = json.readString("tag");
        channel.url = json.readString("url");
        channel.source = json.readString("source");
        channel.log_meta = json.readString("meta");
        channel.impid = json.optString("impid");
        channel.shareId = json.optString("share_id");
        channel.wemediaVPlus = json.optInt("plus_v");
        return channel;
    }

    /**
     * Writes only id, fromId, name, image and type. A channel read back from this json gets none
     * of the other fields from it.
     */
    public JsonObject2 toJSON() {
        JsonObject2 json = new JsonObject2();
        try {
            json.put("channel_id", id);
            json.put("fromId", fromId);
            json.put("name", name);
            json.put("image", image);
            json.put("type", type);
        } catch (JSONException e) {
            // A failed put is logged, and the fields written before it stay in the returned json.
            LogUtils.logThrowable(e);
        }
        return json;
    }

    /**
     * Whether a channel whose "disable_op" flags are these can be booked: the lowest flag forbids it.
     */
    public static boolean canSubscribe(int disableOp) {
        // Only bit 0 counts: 2 gives true, while 1 and 3 give false.
        return (disableOp & 1) == 0;
    }

    /**
     * True for a we-media account's channel: its type is "media" or its id starts with "m".
     */
    public static boolean isWeMediaChannel(Channel channel) {
        // The type is compared ignoring case, the id prefix is not, so an id "M12" does not count.
        // && binds before ||, so the non-empty id test is one alternative.
        return channel != null && ("media".equalsIgnoreCase(channel.type)
                || !TextUtils.isEmpty(channel.id) && channel.id.startsWith("m"));
    }

    /**
     * Channels are the same channel when their ids and fromIds match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Channel)) {
            return false;
        }
        Channel other = (Channel) o;
        // TextUtils.equals makes two null ids equal. name and the other fields play no part.
        return TextUtils.equals(id, other.id) && TextUtils.equals(fromId, other.fromId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal channels hash alike. For id "a" and a null
        // fromId: 97 * 31 + 0 = 3007.
        return (id == null ? 0 : id.hashCode()) * 31 + (fromId == null ? 0 : fromId.hashCode());
    }

    @Override
    public String toString() {
        return "Channel{" + id + ", " + fromId + ", " + name + "}";
    }
}
