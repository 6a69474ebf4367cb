/*
 * Drives the home activity under Robolectric against a local ApiServer and checks the feed it
 * builds: card order, how each card type lays out, which activities taps start, and the requests
 * and log records the app sends. setUp starts the server, refreshes the g181 and g_follow channels
 * through ChannelManager, builds the activity and only then registers the test on the default
 * EventBus; tearDown undoes this in reverse. The app works asynchronously, so the helpers advance
 * Robolectric's main looper with idle and poll until a condition holds or ten seconds of wall time
 * pass. row scrolls a card into view by its id so its views exist before a test inspects them, and
 * logs decodes the bodies posted to log/online as OnlineLog records.
 */
package com.wellatro.news.ui.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.gallery.YoGalleryCardView;
import com.wellatro.news.ui.newsmain.NewsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ChannelCardAdapter;
import unnamed.ChannelManager;
import unnamed.IndexedTextOptionsEvent;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * The home's channel list as the program builds it, from the API stand-in's news-list path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeFeedTest {
    /**
     * Created in each setUp and stopped in tearDown, so each test asserts against the requests its
     * own server received.
     */
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    /**
     * Filled by onEvent; the like test reads index 0, which relies on JUnit building a new test
     * instance, and so an empty list, for every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the requests the activity makes while starting
        // up reach a running server.
        server = ApiTestSupport.startServer();
        ChannelManager.getInstance().refreshChannel("g181");
        ChannelManager.getInstance().refreshChannel("g_follow");
        // setup() takes the activity through create, start, resume and visible, so the tab
        // fragments exist when list(tab) looks them up.
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        // Registered after the activity is built, so only events posted from here on reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The subscriber is unregistered first, so no event reaches a test instance that is being
        // torn down.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Subscribe
    public void onEvent(IndexedTextOptionsEvent event) {
        events.add(event);
    }

    /**
     * Runs the main-looper tasks that fall due within the span and moves Robolectric's clock
     * forward; idle(0) runs only what is due now, which lets posted layout and click work finish.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each pass idles the looper 10 ms and then sleeps 10 ms, for up to 10 s: sleeping gives
     * background threads time to reply, and idling delivers what they post to the main thread. It
     * returns quietly on timeout, so callers assert the condition again afterwards.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Finds the RecyclerView in the fragment tagged tab and idles until it has at least one child
     * or 10 s pass. It never sleeps, so it only waits out work the looper can run; a tag with no
     * fragment makes getView throw a NullPointerException.
     */
    private RecyclerView list(String tab) {
        RecyclerView list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag(tab).getView());
        for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        return list;
    }

    /**
     * Searches the adapter rather than the child views, because rows that are off screen have no
     * view. Scrolling to position i and idling lays that row out so a holder exists. Null cards
     * are skipped, only the first match counts, and an unknown id fails with an AssertionError
     * naming it.
     */
    private static View row(RecyclerView list, String docId) {
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Card card = adapter.getCard(i);
            if (card != null && docId.equals(card.id)) {
                list.scrollToPosition(i);
                idle(0);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + docId);
    }

    private Intent started() {
        // Each call removes the next recorded launch, so tests call it once per expected launch
        // and in launch order.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The log records of the action that the log server received, waiting up to 10 s for the first.
     */
    private List<OnlineLog> logs(int action) throws Exception {
        List<OnlineLog> logs = new ArrayList<>();
        // The loop runs only while the result is empty, so it returns the matches from the first
        // pass that found any and waits for no later ones; on timeout it is empty, and a caller's
        // get(0) throws.
        for (long end = System.currentTimeMillis() + 10000; logs.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            for (ApiServer.Received received : ApiTestSupport.received(server, "log/online")) {
                // Every received body is decoded again on each pass; records whose context.action
                // differs are ignored.
                OnlineLog log = OnlineLog.parseFrom(received.bytes);
                if (log.context.action == action) {
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    @Test
    public void homeShowsTheChannelsCardsAndRefreshesWhenPulled() throws Exception {
        RecyclerView list = list("tab0");
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getCard(i).id);
        }
        // Fifteen ids in feed order, the same count that the refresh must keep.
        assertEquals("[k1, k2, kg1, w1fake_wemedia_header, w1, wb1, wf1, gc1, yg1, v1, n1, n2, kg2, p1, j1]",
                ids.toString());
        ApiServer.Received request = ApiTestSupport.received(server, "channel/news-list").get(0);
        // The first news-list request asks for channel g181 from offset 0.
        assertTrue(request.query, request.query.contains("channel_id=g181") && request.query.contains("cstart=0"));
        // The first row has no top decoration and the second gets card_spacing, so the spacing
        // goes between cards and not above the first one.
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.card_spacing),
                list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection. Calling onRefresh directly skips the gesture, so the isRefreshing
        // check that follows shows the listener itself turns the spinner on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(refresh.isRefreshing());
        for (long end = System.currentTimeMillis() + 10000; refresh.isRefreshing() && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        assertFalse(refresh.isRefreshing());
        // A second news-list request shows the pull reloaded, and the count staying at 15 shows
        // the list did not grow.
        assertEquals(2, ApiTestSupport.received(server, "channel/news-list").size());
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void newsFlashShowsItsDayOnceExpandsOnTapAndOpensFromItsSummary() {
        RecyclerView list = list("tab0");
        // k1 and k2 are consecutive flash cards: only k1 shows the date block, and k2 shows a dot
        // in its place.
        View first = row(list, "k1");
        assertEquals(View.VISIBLE, first.findViewById(R.id.llDateLayout).getVisibility());
        assertEquals("13", ((TextView) first.findViewById(R.id.tvDay)).getText().toString());
        View second = row(list, "k2");
        assertEquals(View.GONE, second.findViewById(R.id.llDateLayout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivDot).getVisibility());

        // The summary stays hidden until the row is tapped; the 500 ms idle lets the expansion and
        // the switch label change finish.
        TextView summary = second.findViewById(R.id.tvSummary);
        assertEquals(View.GONE, summary.getVisibility());
        second.performClick();
        idle(500);
        assertEquals("收起", ((TextView) second.findViewById(R.id.tvSwitch)).getText().toString());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("午间收盘情况查看原文", summary.getText().toString());

        // Tapping the summary, not the row, opens the article, and the intent carries the whole
        // card as the serializable newsData extra.
        summary.performClick();
        Intent article = started();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("k2", ((Card) article.getSerializableExtra("newsData")).id);
    }

    @Test
    public void theArticleOpenedFromTheHomeSharesItsCardFromItsShareButton() {
        row(list("tab0"), "n1").performClick();
        // The article activity is built from the intent the home started, so it receives the n1
        // card.
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, started()).setup().get();
        article.findViewById(R.id.article_share).performClick();
        GridView places = ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
        // Item 9 must carry the expected label before it is clicked, so a reordered share grid
        // fails here instead of sending to another target.
        assertEquals("短信", places.getAdapter().getItem(9));
        places.performItemClick(null, 9, 9);
        assertEquals("今日要闻", shadowOf(article).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void flashGroupShowsItsTitlesOpensItsChannelAndTakesADislikeReportedOnce() throws Exception {
        RecyclerView list = list("tab0");
        View group = row(list, "kg1");
        assertEquals("第二条快讯", ((TextView) group.findViewById(R.id.message2)).getText().toString());
        group.findViewById(R.id.background2).performClick();
        Intent channel = started();
        assertEquals("com.wellatro.news.ui.movie.detail.NaviChannelActivity", channel.getComponent().getClassName());
        assertEquals("c_kuaixun", channel.getStringExtra("channelid"));
        // The tap produces an action-2502 record naming kg1b, the tapped item, not the group id
        // kg1.
        assertEquals("kg1b", logs(2502).get(0).entities[0].docId);

        group.findViewById(R.id.ivFeedBack).performClick();
        // The reasons list inside the dialog has view holders only after idling; the first reason
        // is chosen.
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dislike_reasons);
        idle(0);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        // The dislike removes the card from the adapter at once: 15 cards become 14.
        assertEquals(14, list.getAdapter().getItemCount());
        // logs returns as soon as one record arrives, so this sleep gives a duplicate report time
        // to arrive and break the count of one below.
        Thread.sleep(500);
        List<OnlineLog> dislikes = logs(27);
        assertEquals(1, dislikes.size());
        assertEquals(17, dislikes.get(0).context.page);
        assertEquals("kg1", dislikes.get(0).entities[0].docId);
        List<String> keys = new ArrayList<>();
        for (OnlineLog.TransInfoEntry entry : dislikes.get(0).transInfo) {
            keys.add(entry.key);
        }
        assertTrue(keys.toString(), keys.contains("card") && keys.contains("reason"));

        // kg2 holds only two flashes, so its third message and background are gone.
        View two = row(list, "kg2");
        assertEquals("两条之二", ((TextView) two.findViewById(R.id.message2)).getText().toString());
        assertEquals(View.GONE, two.findViewById(R.id.message3).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.background3).getVisibility());
    }

    @Test
    public void pictureJokeAndWeMediaArticleCardsShowTheirTitles() {
        RecyclerView list = list("tab0");
        // Picture, joke and we-media article cards all bind their title into news_title, and the
        // picture card also shows its image.
        View picture = row(list, "p1");
        assertEquals("今日美图", ((TextView) picture.findViewById(R.id.news_title)).getText().toString());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.news_image).getVisibility());
        assertEquals("一则笑话", ((TextView) row(list, "j1").findViewById(R.id.news_title)).getText().toString());
        assertEquals("自媒体文章", ((TextView) row(list, "w1").findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void openingAnArticleFromTheListReportsItsClickToViewTime() throws Exception {
        row(list("tab0"), "n1").performClick();
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, started()).setup().get();
        TextView content = article.findViewById(R.id.article_content);
        // await is given a supplier that yields null until the content view has text, and returns
        // that text once it does.
        assertEquals("今日要闻的正文。", ApiTestSupport.await(() -> content.length() > 0 ? content.getText().toString() : null));
        List<OnlineLog> reports = logs(40);
        assertEquals("n1", reports.get(0).entities[0].docId);
    }

    @Test
    public void weMediaHeaderBooksItsAccountAndBannerAndFollowCardsOpenTheDiscoverPage() throws Exception {
        RecyclerView list = list("tab0");
        View header = row(list, "w1fake_wemedia_header");
        assertEquals("科技观察", ((TextView) header.findViewById(R.id.source_name)).getText().toString());
        YdProgressButton book = header.findViewById(R.id.book_wemedia);
        assertEquals(View.VISIBLE, book.getVisibility());
        assertFalse(book.getSelectedState());
        // The button is disabled straight after the click while its selected state arrives later,
        // so waitUntil waits for it.
        book.performClick();
        assertFalse(book.isEnabled());
        waitUntil(book::getSelectedState);
        assertTrue(book.getSelectedState());

        row(list, "wb1").findViewById(R.id.layout).performClick();
        assertEquals("wemedia_discover", started().getStringExtra("channelid"));
        // The banner tap also sends a card-click request whose query names wb1 and its banner.png
        // image.
        ApiServer.Received click = ApiTestSupport.received(server, "log/card-click").get(0);
        assertTrue(click.query, click.query.contains("docid=wb1") && click.query.contains("banner.png"));

        row(list, "wf1").findViewById(R.id.follow_text).performClick();
        assertEquals("wemedia_discover", started().getStringExtra("channelid"));
    }

    @Test
    public void galleryAdvancesEveryFourAndAHalfSecondsReportsEachImageAndOpensTheTappedOne() throws Exception {
        RecyclerView list = list("tab0");
        View gallery = row(list, "gc1");
        ViewPager pager = gallery.findViewById(R.id.pager);
        int page = pager.getCurrentItem();
        // One autoplay interval of 4500 ms of looper time moves the pager on by exactly one page.
        idle(4500);
        assertEquals(page + 1, pager.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Both gallery items, gc1a and gc1b, must appear among the action-3 records.
        for (OnlineLog log : logs(3)) {
            shown.add(log.entities[0].docId);
        }
        assertTrue(shown.toString(), shown.contains("gc1a") && shown.contains("gc1b"));

        // While the activity is paused, two intervals pass with no advance, and after resume a
        // fake drag that is in progress also holds the page.
        controller.pause();
        idle(9000);
        assertEquals(page + 1, pager.getCurrentItem());
        controller.resume();
        pager.beginFakeDrag();
        idle(9000);
        assertEquals(page + 1, pager.getCurrentItem());
        pager.endFakeDrag();

        // The pager's first child is tapped, so the test only requires an opened card whose id
        // starts with gc1.
        pager.getChildAt(0).performClick();
        Card opened = (Card) started().getSerializableExtra("newsData");
        assertTrue(opened.id, opened.id.startsWith("gc1"));
    }

    @Test
    public void yoGalleryOpensTheWebPageOrTheArticleOfAPicture() {
        RecyclerView list = list("tab0");
        YoGalleryCardView gallery = (YoGalleryCardView) row(list, "yg1");
        RecyclerView pictures = gallery.findViewById(R.id.list);
        // Idling lets the inner list lay out; the first visible item is the one tapped.
        idle(100);
        RecyclerView.ViewHolder first = pictures.findViewHolderForAdapterPosition(
                ((LinearLayoutManager) pictures.getLayoutManager()).findFirstVisibleItemPosition());
        // The test expects even adapter positions to open the web page and odd ones the article
        // yg1-doc, so it holds at whatever position the list starts: for example position 3 gives
        // index 1 and the article branch.
        int index = first.getAdapterPosition() % 2;
        first.itemView.performClick();
        Intent intent = started();
        if (index == 0) {
            assertEquals(HipuWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://127.0.0.1/activity.html", intent.getStringExtra("url"));
        } else {
            assertEquals("yg1-doc", ((Card) intent.getSerializableExtra("newsData")).id);
        }
    }

    @Test
    public void videoHeaderOpensItsSourceAndTheOtherApp() {
        RecyclerView list = list("tab0");
        View video = row(list, "v1");
        // appTitle opens the source channel m200, while appJumper fires an ACTION_VIEW intent for
        // the card's link.
        video.findViewById(R.id.appTitle).performClick();
        assertEquals("m200", started().getStringExtra("channelid"));
        video.findViewById(R.id.appJumper).performClick();
        Intent jump = started();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("http://127.0.0.1/v1", jump.getDataString());
    }

    @Test
    public void followTabListsEntrancesTheFollowedAccountsAndTheFollowAddRow() throws Exception {
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        // Tapping the third bottom tab shows the tab2 fragment, whose list has three rows: the
        // entrance, one followed account and the add row.
        idle(0);
        RecyclerView list = list("tab2");
        assertEquals(3, list.getAdapter().getItemCount());
        View entrance = list.findViewHolderForAdapterPosition(0).itemView;
        entrance.findViewById(R.id.yingyonghao).performClick();
        assertEquals(NormalLoginActivity.class.getName(), started().getComponent().getClassName());

        View account = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("科技观察", ((TextView) account.findViewById(R.id.wemedia_title)).getText().toString());
        YdProgressButton follow = account.findViewById(R.id.followed_btn);
        assertFalse(follow.getSelectedState());
        // The follow reply arrives later, so waitUntil waits for the selected state before the
        // toast is checked.
        follow.performClick();
        waitUntil(follow::getSelectedState);
        assertTrue(follow.getSelectedState());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.wemedia).performClick();
        assertEquals("m100", started().getStringExtra("channelid"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.follow_add_btn).performClick();
        assertEquals("wemedia_discover", started().getStringExtra("channelid"));

        // The account's row takes follow events only while it is on the window.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertTrue(EventBus.getDefault().isRegistered(row));
        ((ViewGroup) list.getParent()).removeView(list);
        assertFalse(EventBus.getDefault().isRegistered(row));
    }

    @Test
    public void likingAnArticleCountsItSendsItAndPostsTheChange() throws Exception {
        RecyclerView list = list("tab0");
        View news = row(list, "n1");
        TextView count = news.findViewById(R.id.main_text);
        assertEquals("5", count.getText().toString());
        news.findViewById(R.id.like_layout).performClick();
        // The count and the selected state are checked straight after the click with no idling, so
        // the app updates them during the click itself.
        assertEquals("6", count.getText().toString());
        assertTrue(count.isSelected());
        ApiServer.Received like = ApiTestSupport.received(server, "interact/thumb-up").get(0);
        assertTrue(like.query, like.query.contains("docid=n1") && like.query.contains("up=1"));
        // The test expects the event to be in the list straight after the click, carrying the doc
        // id, up set to true and the new count of 6.
        IndexedTextOptionsEvent event = (IndexedTextOptionsEvent) events.get(0);
        assertEquals("n1", event.docId);
        assertTrue(event.up);
        assertEquals(6, event.upCount);
    }
}
