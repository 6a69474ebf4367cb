package unnamed;

import com.wellatro.news.data.Channel;

/**
 * The we-media account an article comes from ("related_wemedia"); channelId is the user's channel of it, when the
 * user has one.
 */
public class MediaChannelInfo implements ToolBarItem {
    public String fromId;
    public String channelId;
    public String name;
    public String image;

    /**
     * json must not be null, since the opt calls run on it directly.
     */
    public static MediaChannelInfo fromJson(JsonObject2 json) {
        MediaChannelInfo info = new MediaChannelInfo();
        info.fromId = json.optString("fromId");
        info.channelId = json.optString("channel_id");
        info.name = json.optString("name");
        info.image = json.optString("image");
        return info;
    }

    @Override
    public Channel toChannel() {
        Channel channel = new Channel();
        channel.id = channelId;
        channel.fromId = fromId;
        channel.name = name;
        channel.image = image;
        channel.type = "media";
        return channel;
    }
}
