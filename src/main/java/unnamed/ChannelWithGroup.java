/*
 * Bundles a channel with the id and fromId of the group it is shown in, as three final fields.
 */
package unnamed;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

/**
 * A channel with the group it is shown in.
 */
public class ChannelWithGroup {
    public final Channel channel;
    public final String groupId;
    public final String groupFromId;

    private ChannelWithGroup(Channel channel, String groupId, String groupFromId) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
    }

    /**
     * The only way to build one, since the constructor is private; the channel reference is shared
     * with the ChannelData.
     */
    public static ChannelWithGroup of(ChannelData data) {
        return new ChannelWithGroup(data.channel, data.groupId, data.groupFromId);
    }
}
