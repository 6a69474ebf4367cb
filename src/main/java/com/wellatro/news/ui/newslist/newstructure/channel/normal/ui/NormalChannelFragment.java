/*
 * Builds a channel page in code. The arguments from newInstance become a Channel and a
 * ChannelData, the page is a RecyclerView inside a SwipeRefreshLayout, and the presenter is chosen
 * by the tab key. The presenter calls back through the ChannelView methods to show cards (each
 * call sets a new adapter) and to toggle or decorate the refresh layout. Entrance buttons and
 * we-media rows call the listener methods here. These open channels through ChannelNavigator or
 * run follow and unfollow requests, whose progress is posted on the default EventBus as
 * ChannelFlagsEvent.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.video.VideoManager;
import com.wellatro.video.view.FloatView;

import org.greenrobot.eventbus.EventBus;

import unnamed.BasePageFragment;
import unnamed.ChannelCardAdapter;
import unnamed.ChannelDataSource;
import unnamed.ChannelFlagsEvent;
import unnamed.ChannelLoader;
import unnamed.ChannelNavigator;
import unnamed.ChannelPager;
import unnamed.ChannelReporter2;
import unnamed.ChannelStateHolder;
import unnamed.EntranceViewHolder;
import unnamed.RecommendWeMediaPresenterImpl;
import unnamed.ResourceUtil;
import unnamed.SubscribeAction;
import unnamed.SubscribeAddAction;
import unnamed.SubscribeRemoveAction;
import unnamed.SubscribeRunner;
import unnamed.VerticalSpacingDecoration;
import unnamed.VideoPlayerHelper;
import unnamed.WeMediaApplyLauncher;
import unnamed.WeMediaViewHolder2;

/**
 * A home tab's page: the list of a channel's cards, refreshed when pulled down; its videos play in the list. The
 * follow tab's list also shows the followed we-media, between the entrance buttons and the follow-add row.
 */
public class NormalChannelFragment extends BasePageFragment implements BaseNormalChannelPresenter.ChannelView,
        EntranceViewHolder.EntranceClickListener, WeMediaViewHolder2.WeMediaActionListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private BaseNormalChannelPresenter presenter;
    private ChannelData channelData;
    /**
     * Made on the first onShow and reused on later shows, so one float view serves the fragment.
     */
    private FloatView floatView;

    /**
     * The page of the channel with the given id and name, in the given group.
     */
    public static NormalChannelFragment newInstance(String channelId, String name, String groupId, boolean wemediaList) {
        NormalChannelFragment fragment = new NormalChannelFragment();
        Bundle args = new Bundle();
        // These keys are the ones onCreateView reads back. If one side is renamed alone, that
        // value comes back null, or false for "wemedia".
        args.putString("channelid", channelId);
        args.putString("name", name);
        args.putString("groupid", groupId);
        args.putBoolean("wemedia", wemediaList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Channel channel = new Channel();
        channel.id = getArguments().getString("channelid");
        channel.fromId = channel.id;
        channel.name = getArguments().getString("name");
        String groupId = getArguments().getString("groupid");
        // The group id is passed for both of ChannelData's group arguments.
        channelData = new ChannelData(channel, groupId, groupId, getArguments().getBoolean("wemedia"));
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.addItemDecoration(new VerticalSpacingDecoration(ResourceUtil.getDimensionPixelSize(R.dimen.card_spacing)));
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        // The list stays the refresh layout's only child until setRefreshHeader swaps it for a
        // column that holds the header and the list.
        refreshLayout.addView(listView);
        // The listener reads presenter only when a pull happens, and by then the assignment below
        // has run.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // The comic tab's channel gets the comic presenter, with its feedback header.
        presenter = BottomTabType.fromString(tabKey).isComic()
                ? new ComicChannelPresenter(channelData, new ChannelLoader(), new ChannelDataSource(),
                new ChannelPager(), new ChannelReporter2(), new ChannelStateHolder(), new NormalRefreshPresenter())
                : new BaseNormalChannelPresenter(channelData, new ChannelLoader(), new ChannelDataSource(),
                new ChannelPager(), new ChannelReporter2(), new ChannelStateHolder(), new NormalRefreshPresenter());
        // attachView may show kept cards or start a load at once. It therefore runs after listView
        // and refreshLayout exist, since showCards and setRefreshing use them.
        presenter.attachView(this);
        // The refresh layout, not the list, is the fragment's root view.
        return refreshLayout;
    }

    /**
     * The page's player: shown, the page plays its videos in a float view over the screen's content, with the
     * recommended videos after each; hidden, it stops.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (floatView == null) {
            floatView = new FloatView(getActivity());
        }
        // The host activity must be a HipuBaseAppCompatActivity, or this cast throws
        // ClassCastException; its page id goes to the player.
        VideoPlayerHelper.play(this, false, true, floatView,
                ((HipuBaseAppCompatActivity) getActivity()).getPageEnumId());
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Stops playback through the shared VideoManager; the float view is kept for the next
        // show.
        VideoManager.getInstance().stopPresenter();
    }

    @Override
    public Context context() {
        // Returns getActivity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showCards(RefreshData data) {
        // A new adapter on every call replaces the old one and its scroll state. It gets the
        // wemedia flag, this fragment as two of its listeners, and a click listener that opens the
        // discover channel.
        listView.setAdapter(new ChannelCardAdapter(getActivity(), data, channelData.wemediaList, this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChannel(RecommendWeMediaPresenterImpl.DISCOVER_CHANNEL, getString(R.string.wemedia_discover));
                    }
                }, this));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * The header stands above the list; a pull refreshes when the list is at its top.
     */
    @Override
    public void setRefreshHeader(View header) {
        // The list must leave the refresh layout before it can join the column, because a view can
        // have only one parent. Afterward the column is the layout's single child.
        refreshLayout.removeView(listView);
        LinearLayout column = new LinearLayout(refreshLayout.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the list fill whatever space the header leaves.
        column.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshLayout.addView(column);
        // With the column as its child, SwipeRefreshLayout would check the column's scroll. This
        // callback checks the list instead (-1 means up), so a pull starts a refresh only when the
        // list cannot scroll further up.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return listView.canScrollVertically(-1);
            }
        });
    }

    /**
     * Builds a Channel with only id, fromId and name set, and opens it tagged "follow_entrance";
     * the entrance buttons and the discover link use it.
     */
    private void openChannel(String id, String name) {
        Channel channel = new Channel();
        channel.id = id;
        channel.fromId = id;
        channel.name = name;
        ChannelNavigator.openChannel(getActivity(), channel, "follow_entrance");
    }

    @Override
    public void onStockClicked() {
        // The entrance channels use fixed ids, and their names come from string resources.
        openChannel("mystock", getString(R.string.entrance_stock));
    }

    /**
     * The we-media account application: a guest signs in first.
     */
    @Override
    public void onAppClicked() {
        new WeMediaApplyLauncher(getActivity()).launchLogin(NormalLoginPosition.WEMEDIA_APPLY);
    }

    @Override
    public void onBookClicked() {
        openChannel("books", getString(R.string.entrance_books));
    }

    @Override
    public void onTopicClicked() {
        openChannel("topic", getString(R.string.entrance_topic));
    }

    @Override
    public void onCardClicked(Card card, int position) {
        // The card must be a WeMediaCard, or the cast throws; it opens the card's own channel
        // tagged "wemedia_follow_tab".
        ChannelNavigator.openChannel(getActivity(), ((WeMediaCard) card).mChannel, "wemedia_follow_tab");
    }

    /**
     * Follows the account (SubscribeRunner with SubscribeAddAction); its rows show the request running, then the
     * account followed.
     */
    @Override
    public void onFollowClicked(Card card) {
        new SubscribeRunner(new SubscribeAddAction((HipuBaseAppCompatActivity) getActivity(),
                ((WeMediaCard) card).mChannel, flagsCallback(((WeMediaCard) card).mChannel.id, true))).run();
    }

    @Override
    public void onUnfollowClicked(Card card) {
        // Same as onFollowClicked, but with SubscribeRemoveAction and follow set to false, so the
        // third value of each posted event is the opposite of the follow case.
        new SubscribeRunner(new SubscribeRemoveAction((HipuBaseAppCompatActivity) getActivity(),
                ((WeMediaCard) card).mChannel, flagsCallback(((WeMediaCard) card).mChannel.id, false))).run();
    }

    /**
     * Tells the rows of the channel that the request runs, then the follow state it left (following when it
     * succeeded, else as before).
     */
    private static SubscribeAction.ChannelActionCallback flagsCallback(final String channelId, final boolean follow) {
        // For follow=true, the three posts are (id, true, false, false) on start, (id, false,
        // true, true) on success and (id, false, false, false) on failure. Unfollow flips the
        // third value in each, and the last value is true only on success.
        return new SubscribeAction.ChannelActionCallback() {
            @Override
            public void onStart() {
                EventBus.getDefault().post(new ChannelFlagsEvent(channelId, true, !follow, false));
            }

            @Override
            public void onSuccess(Channel channel) {
                EventBus.getDefault().post(new ChannelFlagsEvent(channelId, false, follow, true));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().post(new ChannelFlagsEvent(channelId, false, !follow, false));
            }
        };
    }
}
