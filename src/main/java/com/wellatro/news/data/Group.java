package com.wellatro.news.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * A group of channels: the home's tabs and the channels filed under them. A "group" entry of the front group
 * ("g181") also holds the other groups, as ChannelGroups among its channels.
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String FROMID_SHORTVIDEO = "g_shortvideo";

    public String id;
    public String fromId;
    public String name;
    /**
     * "group", or "groupext"/"groupext2" for an app group.
     */
    public String type = "group";
    public String grouptype = "group";
    public String image;
    public String bookedInfo;
    public String summary;
    public String url;
    public String source;
    public String log_meta;
    public String impid;
    public String shareId;
    public List<Channel> channels = new ArrayList<>();
    /**
     * Whether articles read in the group offer to book their channels ("doc_bookable").
     */
    public boolean docBookable;

    /**
     * The group of the json (the keys of a ChannelGroup, with "group_id", and its "channels"), or null for a null
     * json or one without a group id.
     */
    public static Group fromJSON(JsonObject2 json) {
        if (json == null || TextUtils.isEmpty(json.optString("group_id"))) {
            return null;
        }
        Group group = new Group();
        group.id = json.optString("group_id");
        // Without "fromId" the group id stands in, so getGroupById finds the group by either key.
        group.fromId = json.optString("fromId", group.id);
        group.name = json.optString("name");
        group.type = json.optString("type", "group");
        // Always mirrors type here; the field default "group" survives only on groups built some
        // other way.
        group.grouptype = group.type;
        group.image = json.optString("image");
        group.bookedInfo = json.readString("bookcount");
        group.summary = json.readString("summary");
        group.url = json.readString("url");
        group.source = json.readString("source");
        group.log_meta = json.readString("meta");
        group.impid = json.optString("impid");
        group.shareId = json.optString("share_id");
        group.docBookable = json.optBoolean("doc_bookable");
        JsonArray2 channels = json.optJsonArray("channels");
        // A missing "channels" array leaves an empty, non-null list. Entries that Channel.fromJSON
        // turns into null are dropped, so list positions need not match the json's.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            Channel channel = Channel.fromJSON(channels.optJsonObject(i));
            if (channel != null) {
                group.channels.add(channel);
            }
        }
        return group;
    }

    /**
     * Puts a ChannelGroup in the same list as plain channels, so readers of channels meet both
     * kinds.
     */
    public void addChannel(ChannelGroup channelGroup) {
        channels.add(channelGroup);
    }
}
