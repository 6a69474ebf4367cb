/*
 * Drives a channel's card list. On attach it shows the RefreshData kept in the state holder under
 * the channel's id, or starts a load when none is kept. Each load that returns cards goes into a
 * new RefreshData with a fresh random id; that data is stored under the channel id, reported with
 * its card count and handed to the view. The refresh spinner is switched on only when the loader
 * says the load started, and it is switched off whenever a result arrives, even a null one.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.List;
import java.util.UUID;

import unnamed.ChannelDataSource;
import unnamed.ChannelLoader;
import unnamed.ChannelPager;
import unnamed.ChannelReporter2;
import unnamed.ChannelStateHolder;
import unnamed.ResultCallback;

/**
 * The presenter of a channel's list: it shows the list the channel last loaded, or loads it, and loads it again on
 * each refresh. A subclass may set up the refresh on attach.
 */
public class BaseNormalChannelPresenter {
    /**
     * The page that shows the channel's list.
     */
    public interface ChannelView extends NormalRefreshPresenter.RefreshView {
        Context context();

        void showCards(RefreshData data);
    }

    protected ChannelView view;
    protected final NormalRefreshPresenter refreshComponent;
    protected final ChannelData channelData;
    private final ChannelLoader loader;
    private final ChannelDataSource dataSource;
    private final ChannelPager pager;
    private final ChannelReporter2 reporter;
    private final ChannelStateHolder stateHolder;

    public BaseNormalChannelPresenter(ChannelData channelData, ChannelLoader loader, ChannelDataSource dataSource,
                                      ChannelPager pager, ChannelReporter2 reporter, ChannelStateHolder stateHolder,
                                      NormalRefreshPresenter refreshPresenter) {
        this.channelData = channelData;
        this.loader = loader;
        this.dataSource = dataSource;
        this.pager = pager;
        this.reporter = reporter;
        this.stateHolder = stateHolder;
        this.refreshComponent = refreshPresenter;
    }

    /**
     * Order matters here. The view and the refresh component are set before
     * registerRefreshCallbacks, so a subclass hook can reach them, and before refresh(), whose
     * callback uses both.
     */
    public void attachView(ChannelView view) {
        this.view = view;
        refreshComponent.attach(view);
        registerRefreshCallbacks();
        RefreshData kept = stateHolder.get(channelData.channel.id);
        if (kept != null) {
            view.showCards(kept);
        } else {
            refresh();
        }
    }

    /**
     * Empty hook that attachView calls once, after the refresh component has the view; subclasses
     * override it.
     */
    public void registerRefreshCallbacks() {
    }

    /**
     * Loads the channel's first page; a failed load leaves the list as it was.
     */
    public void refresh() {
        boolean started = loader.load(dataSource, channelData, pager, new ResultCallback<List<Card>>() {
            @Override
            public void onResult(List<Card> cards) {
                // Runs before the null check, so a failed load also stops the spinner.
                refreshComponent.onRefreshFinished();
                if (cards == null) {
                    return;
                }
                RefreshData data = new RefreshData();
                data.channel = channelData.channel;
                // Each load gets a new random id, so two loads of the same channel give
                // RefreshData with different ids.
                data.uniqueId = UUID.randomUUID().toString();
                data.cards.addAll(cards);
                // Stored before the cards are shown, so a later attachView with the same channel
                // id shows these cards without loading again.
                stateHolder.put(channelData.channel.id, data);
                reporter.reportRefresh(channelData, cards.size());
                view.showCards(data);
            }
        });
        // The spinner starts only when load returns true; a false return leaves it off.
        if (started) {
            refreshComponent.onRefreshStart();
        }
    }
}
