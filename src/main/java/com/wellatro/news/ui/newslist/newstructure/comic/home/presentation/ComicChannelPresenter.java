/*
 * Adapts the normal channel presenter for the comic channel, and its only change is the
 * pull-to-refresh header, which becomes a comic feedback header. The constructor forwards every
 * collaborator to the base class unchanged. The header is built lazily, in the
 * callback-registration hook, rather than at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ui.ComicHomeFeedbackRefreshHeader;

import unnamed.ChannelDataSource;
import unnamed.ChannelLoader;
import unnamed.ChannelPager;
import unnamed.ChannelReporter2;
import unnamed.ChannelStateHolder;
import unnamed.ChannelWithGroup;

public class ComicChannelPresenter extends BaseNormalChannelPresenter {
    public ComicChannelPresenter(
            ChannelData channelData,
            ChannelLoader loader,
            ChannelDataSource dataSource,
            ChannelPager pager,
            ChannelReporter2 reporter,
            ChannelStateHolder sh,
            NormalRefreshPresenter clientApi) {
        super(channelData, loader, dataSource, pager, reporter, sh, clientApi);
    }

    /**
     * Creates the feedback header from the view's context, so the inherited view must already be
     * attached when this runs. The header and its presenter are each given a reference to the
     * other before the header is handed to the refresh component. That way neither side is
     * installed while its partner is missing. The presenter is keyed by the inherited channel
     * data, wrapped by ChannelWithGroup.of.
     */
    @Override
    public void registerRefreshCallbacks() {
        ComicHomeFeedbackRefreshHeader feedbackHeader = new ComicHomeFeedbackRefreshHeader(view.context());
        ChannelRefreshHeaderPresenter headerPresenter = new ChannelRefreshHeaderPresenter(ChannelWithGroup.of(channelData));
        headerPresenter.setHeader(feedbackHeader);
        feedbackHeader.setPresenter(headerPresenter);
        refreshComponent.setRefreshHeader(feedbackHeader);
    }
}
