/*
 * Checks single feed card views, the like helper and ChannelLoader, each built directly on a plain
 * Robolectric Activity instead of through the home screen. Views that need a window are added to
 * the activity's content frame with attach. idle advances the main looper's clock so that posted
 * and delayed work runs. Two tests start a local ApiServer only to stop it: one checks that no
 * request went out, the other makes a load fail.
 */
package com.wellatro.news.ui.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.gallery.YoGalleryCardView;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.KuaiXunCardView;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaBannerCardView;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaFollowCardView;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaHeaderCardView;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.AdCardController;
import unnamed.ApiTestSupport;
import unnamed.ChannelDataSource;
import unnamed.ChannelLoader;
import unnamed.ChannelPager;
import unnamed.ContentCardAction;
import unnamed.JsonObject2;
import unnamed.LikeAnimationHelper;
import unnamed.NightModeBroadcasts;
import unnamed.RecommendWeMediaPresenterImpl;
import unnamed.ResultCallback;

/**
 * The rules the feed's cards rest on: the card views' own forms, the slips mended in them, and the loader's and the
 * like's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * idle(0) runs only the tasks already due; larger values also run delayed tasks that fall due
     * within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Adding the view to android.R.id.content attaches it to a window, so attach and detach
     * callbacks fire. The same view is returned for chaining.
     */
    private <V extends View> V attach(V view) {
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void newsFlashViewKeepsOneSourceSuffixOverNightModeChangesAndShowsNoDateForABadOne() {
        News card = new News();
        card.id = "k";
        card.summary = "摘要";
        // An unparseable date, used to reach the branch that shows no day.
        card.date = "bad";
        card.isUp = true;
        ListViewItemData item = new ListViewItemData();
        item.card = card;
        KuaiXunCardView view = attach(new KuaiXunCardView(activity));
        // The action helper is set before setItemData binds the item.
        view.setKuaiXunActionHelper(new ContentCardAction());
        view.setItemData(item, false, 0, 0);
        activity.sendBroadcast(new Intent(NightModeBroadcasts.ACTION_NIGHT_MODE_CHANGED));
        // Sent twice so that a suffix appended on every night mode change would show up doubled in
        // the summary check.
        activity.sendBroadcast(new Intent(NightModeBroadcasts.ACTION_NIGHT_MODE_CHANGED));
        // Lets the queued broadcasts reach their receivers before the texts are read.
        idle(0);
        assertEquals("摘要查看原文", ((TextView) view.findViewById(R.id.tvSummary)).getText().toString());
        // The day text stays empty for the bad date, while its layout remains visible.
        assertEquals("", ((TextView) view.findViewById(R.id.tvDay)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.llDateLayout).getVisibility());
    }

    @Test
    public void yoGalleryStopsScrollingWhenDetached() throws Exception {
        // Two items give the gallery something to scroll between.
        YoGalleryCard card = (YoGalleryCard) new YoGalleryCard().createFrom(new JsonObject2(
                "{\"gallery_items\":[{\"title\":\"a\",\"docid\":\"d1\"},{\"title\":\"b\",\"docid\":\"d2\"}]}"));
        YoGalleryCardView view = attach(new YoGalleryCardView(activity));
        view.setItemData(card, 0);
        // Five seconds of looper time let any timed scrolling run while the view is attached.
        idle(5000);
        ((FrameLayout) activity.findViewById(android.R.id.content)).removeView(view);
        idle(5000);
        // Duration.ZERO here means nothing is scheduled on the main looper, so the detached
        // gallery left no pending scroll step behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // A gallery sent without its items shows none.
        YoGalleryCardView empty = attach(new YoGalleryCardView(activity));
        // "{}" has no gallery_items, which reaches the empty branch.
        empty.setItemData(new YoGalleryCard().createFrom(new JsonObject2("{}")), 0);
        idle(5000);
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void weMediaCardViewsInflateTheirLayoutAndOpenTheDiscoverPage() throws Exception {
        RecommendWeMediaPresenterImpl<Card> presenter = new RecommendWeMediaPresenterImpl<>();
        // The presenter gets an AdCardController holding the activity, and that controller is what
        // starts the discover page below.
        presenter.setController(new AdCardController(new RefreshData(), activity));
        WeMediaBannerCardView banner = new WeMediaBannerCardView(activity);
        banner.setPresenter(presenter);
        banner.setItemData(new WeMediaBannerCard().createFrom(
                new JsonObject2("{\"cardDisplayInfo\":{\"headerImage\":\"http://i1.cdn.example/b.png\"}}")), 0, false);
        banner.findViewById(R.id.layout).performClick();
        assertEquals(RecommendWeMediaPresenterImpl.DISCOVER_CHANNEL,
                shadowOf(activity).getNextStartedActivity().getStringExtra("channelid"));
        // The follow view is not attached; performClick needs no window.
        WeMediaFollowCardView follow = new WeMediaFollowCardView(activity);
        follow.setPresenter(presenter);
        follow.setItemData(new WeMediaFollowCard(), 0, false);
        follow.findViewById(R.id.follow_text).performClick();
        assertEquals(RecommendWeMediaPresenterImpl.DISCOVER_CHANNEL,
                shadowOf(activity).getNextStartedActivity().getStringExtra("channelid"));
    }

    @Test
    public void weMediaHeaderHidesTheBookButtonWithoutAFromId() {
        SearchWeMediaFollowCard card = new SearchWeMediaFollowCard();
        // The channel has a name but no fromId, the case that must hide the book button.
        card.weMediaChannel = new Channel();
        card.weMediaChannel.name = "无号";
        ListViewItemData item = new ListViewItemData();
        item.data = card;
        WeMediaHeaderCardView header = new WeMediaHeaderCardView(activity);
        header.setPresenter(new RecommendWeMediaPresenterImpl<Card>());
        header.setItemData(item, 0);
        assertEquals(View.GONE, header.findViewById(R.id.book_wemedia).getVisibility());
        assertEquals("无号", ((TextView) header.findViewById(R.id.source_name)).getText().toString());
    }

    @Test
    public void aDislikedJokeCannotBeLiked() throws Exception {
        // Started only to record requests; the refused like must send none.
        ApiServer server = ApiTestSupport.startServer();
        JokeCard joke = new JokeCard();
        joke.id = "j1";
        // Already disliked with two likes. The click must leave both the flag and the count
        // unchanged.
        joke.isDown = true;
        joke.up = 2;
        View button = new View(activity);
        TextView count = new TextView(activity);
        LikeAnimationHelper helper = new LikeAnimationHelper(button, new LottieAnimationView(activity), count);
        helper.bind(joke, "test", 0, null);
        button.performClick();
        assertEquals("踩过的不能再赞哦～", ShadowToast.getTextOfLatestToast());
        assertFalse(joke.isUp);
        // The count text still shows the original 2.
        assertEquals("2", count.getText().toString());
        // Stopped before reading the log, so the empty check sees every request the click could
        // have sent.
        server.stop();
        assertTrue(server.getReceived().isEmpty());
    }

    @Test
    public void loaderRefusesALoadWhileOneRunsAndAFailedLoadGivesNull() throws Exception {
        ApiServer server = ApiTestSupport.startServer();
        // Stopped at once, so the load's request has no server to reach and fails.
        server.stop();
        Channel channel = new Channel();
        channel.id = "g181";
        ChannelData data = new ChannelData(channel, "g181", "g181", false);
        final List<List<Card>> results = new ArrayList<>();
        ResultCallback<List<Card>> callback = new ResultCallback<List<Card>>() {
            @Override
            public void onResult(List<Card> cards) {
                results.add(cards);
            }
        };
        ChannelLoader loader = new ChannelLoader();
        assertTrue(loader.load(new ChannelDataSource(), data, new ChannelPager(), callback));
        // A second load while the first one runs is refused with false.
        assertFalse(loader.load(new ChannelDataSource(), data, new ChannelPager(), callback));
        // Alternates main-looper tasks with real sleeps so that work on other threads and its
        // posted results can both progress. The loop gives up after 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
        // Exactly one callback: the refused load never reports back.
        assertEquals(1, results.size());
        assertNull(results.get(0));
        // Once the failed load has reported, the loader accepts a new load.
        assertTrue(loader.load(new ChannelDataSource(), data, new ChannelPager(), callback));
    }
}
