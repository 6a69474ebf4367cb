package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import unnamed.ChannelWithGroup;

/**
 * The presenter of a channel list's header: the channel with its group, and the header it presents.
 */
public class ChannelRefreshHeaderPresenter {
    public final ChannelWithGroup channel;
    private ChannelRefreshHeader header;

    public ChannelRefreshHeaderPresenter(ChannelWithGroup channel) {
        this.channel = channel;
    }

    /**
     * This joins only one way; the header gets its presenter through its own setPresenter.
     */
    public void setHeader(ChannelRefreshHeader header) {
        this.header = header;
    }
}
