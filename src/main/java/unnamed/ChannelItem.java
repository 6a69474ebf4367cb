package unnamed;

import com.wellatro.news.data.Channel;

/**
 * A channel that an article offers at its bottom ("bottom_channels"): whether it is the one to show first, its
 * type, and the operations it forbids; visible once the user has it.
 */
public class ChannelItem implements ToolBarItem {
    public String channelId;
    public String fromId;
    public String channelName;
    public String channelType;
    public boolean sticky;
    public int disableOp;
    /**
     * Not read by fromJson; it stays false until set.
     */
    public boolean visible;

    /**
     * The item of the json, or null for a null json or one without a channel id or fromId.
     */
    public static ChannelItem fromJson(JsonObject2 json) {
        // && binds before ||, so null comes only when both ids are empty; either one is enough.
        if (json == null || json.optString("channel_id").isEmpty() && json.optString("fromId").isEmpty()) {
            return null;
        }
        ChannelItem item = new ChannelItem();
        item.channelId = json.optString("channel_id");
        item.fromId = json.optString("fromId");
        item.channelName = json.optString("name");
        item.channelType = json.optString("type");
        item.sticky = json.optBoolean("sticky");
        item.disableOp = json.optInt("disable_op");
        return item;
    }

    @Override
    public Channel toChannel() {
        Channel channel = new Channel();
        channel.id = channelId;
        channel.fromId = fromId;
        channel.name = channelName;
        channel.type = channelType;
        return channel;
    }
}
