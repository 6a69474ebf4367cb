package com.wellatro.news.ui.newslist.newstructure.channel;

import com.wellatro.news.data.Channel;

/**
 * The channel a list shows, with the group it is shown in; a we-media list also shows the followed accounts' cards.
 */
public class ChannelData {
    public final Channel channel;
    public final String groupId;
    public final String groupFromId;
    public final boolean wemediaList;

    /**
     * All fields are final, so a different channel or group needs a new ChannelData.
     */
    public ChannelData(Channel channel, String groupId, String groupFromId, boolean wemediaList) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.wemediaList = wemediaList;
    }
}
