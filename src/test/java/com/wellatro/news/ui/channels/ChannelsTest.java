/*
 * Drives the home screen, a channel's navigation page and article screens under Robolectric
 * against a local API server started for each test, and checks the book and unbook requests each
 * screen sends and the booked state it ends in. setUp refreshes two channel groups, sets the
 * account user0 and waits for the cached group g181 before any test runs. tearDown sets that
 * account again and stops the server, so each test starts from the same session. Tests reach views
 * through the bottom tab bar or fragment tags and click follow buttons. They then poll with
 * waitUntil while idling the main looper, and read back the server's received requests through
 * queries.
 */
package com.wellatro.news.ui.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.WmPublishWebActivity;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.AppConfig;
import unnamed.ChannelCardAdapter;
import unnamed.ChannelManager;
import unnamed.QqLoginManager;
import unnamed.SubscribeAction;
import unnamed.SubscribeAddAction;
import unnamed.SubscribeManager;
import unnamed.SubscribeRemoveAction;
import unnamed.SubscribeRunner;
import unnamed.UserSession;

/**
 * Booking, following and unbooking channels from the screens that offer them, the article's channel bar, and the
 * we-media application page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ChannelsTest {
    /**
     * Started fresh in setUp. bookingTellsTheServersFailure replaces it after stopping it, so
     * tearDown always stops the current instance.
     */
    private ApiServer server;
    /**
     * Drives the home activity's lifecycle; tearDown pauses, stops and destroys it.
     */
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // The channel manager is a shared instance that outlives each test, so both groups are
        // refreshed here before the home screen is built.
        ChannelManager.getInstance().refreshChannel("g181");
        ChannelManager.getInstance().refreshChannel("g_follow");
        // Sets the session before the activity is built, so the screen starts with this account;
        // tearDown sets the same account again to undo sign-ins made during a test.
        UserSession.getInstance().setAccount(account(0));
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        // Setup continues only once the user data cache holds group g181, or when waitUntil's 10 s
        // limit runs out.
        waitUntil(() -> UserSession.getInstance().getUserDataCache().getGroupById("g181") != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        UserSession.getInstance().setAccount(account(0));
        server.stop();
    }

    /**
     * Builds an account named "user" plus the type, with accountType set to the same type. For
     * example, account(2) gives "user2" with accountType 2, which the application-page test then
     * extends into a third-party sign-in.
     */
    private static HipuAccount account(int type) {
        HipuAccount account = new HipuAccount();
        account.account = "user" + type;
        account.accountType = type;
        return account;
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs the tasks that are due
     * by then; idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls the condition, running main-looper tasks and sleeping 10 ms between checks so
     * background work can finish. After about 10 s it returns even if the condition is still
     * false, and the assertions that follow then report the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Collects, in arrival order, the query strings of received requests whose path is exactly
     * "/Website/" plus the given path. For example, queries("channel/book").get(0) is the first
     * book request of the test.
     */
    private List<String> queries(String path) {
        List<String> queries = new ArrayList<>();
        for (ApiServer.Received received : server.getReceived()) {
            if (received.path.equals("/Website/" + path)) {
                queries.add(received.query);
            }
        }
        return queries;
    }

    /**
     * Builds a channel whose name is its id; these serve both as inputs to subscribe actions and
     * as the query objects for isBooked and isSubscribed.
     */
    private static Channel channel(String id, String fromId, String type) {
        Channel channel = new Channel();
        channel.id = id;
        channel.fromId = fromId;
        channel.name = id;
        channel.type = type;
        return channel;
    }

    @Test
    public void followTabBooksAndUnbooksAnAccountThroughTheServer() throws Exception {
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        // Runs the posted work of the tab switch, so fragment tab2 exists before it is looked up.
        idle(0);
        RecyclerView list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag("tab2").getView());
        waitUntil(() -> list.getChildCount() > 0);
        // Position 0 of this list holds the entrance row that the application-page test clicks, so
        // the first follow button is taken from position 1.
        YdProgressButton follow = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.followed_btn);
        follow.performClick();
        // The click starts an asynchronous book request, and the button turns selected only when
        // that request completes, so the wait is on the state rather than on the click.
        waitUntil(follow::getSelectedState);
        // The first book request carries fromId=m100, and afterwards the channel manager reports
        // the m100 media channel as booked.
        assertTrue(queries("channel/book").get(0).contains("fromId=m100"));
        assertTrue(ChannelManager.getInstance().isBooked(channel("m100", "m100", "media")));

        // A second click on the selected button unbooks: the button clears, the cancelled-follow
        // toast shows, and the manager no longer reports m100 as booked.
        follow.performClick();
        waitUntil(() -> !follow.getSelectedState());
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(ChannelManager.getInstance().isBooked(channel("m100", "m100", "media")));
    }

    @Test
    public void bookingTellsTheServersFailureAndSkipsWhatNeedsNoRequest() throws Exception {
        // Records callback events in order, so the assertions check both which callbacks ran and
        // that start came before the result.
        final List<String> calls = new ArrayList<>();
        SubscribeAction.ChannelActionCallback callback = new SubscribeAction.ChannelActionCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(Channel channel) {
                calls.add("success");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        };
        // A channel with empty id, fromId and type reaches the server, which answers with error
        // code 701. The runner reports start and then failure, and shows a toast that names the
        // code.
        new SubscribeRunner(new SubscribeAddAction(home, channel("", "", ""), callback)).run();
        waitUntil(() -> calls.size() == 2);
        assertEquals("[start, failure]", calls.toString());
        assertEquals("操作失败（错误码 701）", ShadowToast.getTextOfLatestToast());

        calls.clear();
        // Neither the add of c_hot nor the remove of c_none has called the callback by the time
        // run returns.
        new SubscribeRunner(new SubscribeAddAction(home, channel("c_hot", "t_hot", ""), callback)).run();
        new SubscribeRunner(new SubscribeRemoveAction(home, channel("c_none", "t_none", ""), callback)).run();
        assertTrue(calls.isEmpty());

        // With the server stopped, the request cannot connect. The runner still reports two events
        // and shows the plain failure toast, which carries no error code.
        server.stop();
        new SubscribeRunner(new SubscribeAddAction(home, channel("c_new", "t_new", ""), callback)).run();
        waitUntil(() -> calls.size() == 2);
        assertEquals("订阅失败", ShadowToast.getTextOfLatestToast());
        // Restarts on the same port, so the base URL the app already uses still reaches it and
        // tearDown has a running server to stop.
        server = ApiServer.start(server.getPort());
    }

    /**
     * Finds the we-media header in tab0 by searching the adapter's cards for the id
     * w1fake_wemedia_header, so its position in the list does not matter, and returns that row's
     * book button. The test fails when no card has that id.
     */
    private YdProgressButton headerButton() throws InterruptedException {
        RecyclerView list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag("tab0").getView());
        waitUntil(() -> list.getChildCount() > 0);
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("w1fake_wemedia_header".equals(adapter.getCard(i).id)) {
                // findViewHolderForAdapterPosition returns only rows that are laid out; the very
                // tall screen configured on the class lets the list lay out many rows at once.
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.book_wemedia);
            }
        }
        throw new AssertionError("no header");
    }

    @Test
    public void weMediaHeaderFollowsIntoTheFrontGroupAndNeedsANetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the active network so it can be restored for the online half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the click shows the not-connected toast, leaves the button
        // enabled and unselected, and sends no book request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        YdProgressButton book = headerButton();
        book.performClick();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertFalse(book.getSelectedState());
        assertTrue(book.isEnabled());
        assertTrue(queries("channel/book").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        YdProgressButton again = headerButton();
        again.performClick();
        waitUntil(again::getSelectedState);
        // The book request names group g181 and source wemediaEntrance. Afterwards the manager
        // counts the channel with an empty id and fromId m100 as subscribed.
        String query = queries("channel/book").get(0);
        assertTrue(query, query.contains("group_id=g181") && query.contains("source=wemediaEntrance"));
        assertTrue(ChannelManager.getInstance().isSubscribed(channel("", "m100", "media")));
    }

    @Test
    public void aChannelsHeadersFollowAccountsThatHaveNoChannelId() throws Exception {
        // the user's groups hold a channel with no fromId (c_cartoon), which puts no empty id in the booked list
        ActivityController<NaviChannelActivity> page = Robolectric.buildActivity(NaviChannelActivity.class,
                new Intent(home, NaviChannelActivity.class).putExtra("channelid", "c_wemedia")).setup();
        // The channel page sets its pager adapter only after loading, so the test waits for the
        // adapter before asking for page 0.
        ViewPager pager = page.get().findViewById(R.id.viewpager_navi_detail);
        waitUntil(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment for page 0, and the list is found inside that
        // fragment's view.
        RecyclerView list = ApiTestSupport.findList(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView());
        // More than two rows are needed because the headers at positions 0 and 2 are both clicked.
        waitUntil(() -> list.getChildCount() > 2);
        // Each click is waited out before the next one, so the book requests arrive in position
        // order and get(1) is the request from position 2.
        for (int position : new int[] {0, 2}) {
            YdProgressButton follow = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.book_wemedia);
            follow.performClick();
            waitUntil(follow::getSelectedState);
            assertTrue(queries("channel/book").toString(), follow.getSelectedState());
        }
        // The request for position 2 carries an empty channel_id and fromId=m301.
        assertTrue(queries("channel/book").get(1).contains("channel_id=&fromId=m301"));
        page.pause().stop().destroy();
    }

    /**
     * Opens an article screen for a news item whose id and docid are both the given value. It
     * waits until the content has text, so the channel bar reflects the loaded article.
     */
    private NewsActivity article(String docId) throws InterruptedException {
        News news = new News();
        news.id = news.docid = docId;
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class,
                new Intent(home, NewsActivity.class).putExtra("newsData", news)).setup().get();
        TextView content = article.findViewById(R.id.article_content);
        waitUntil(() -> content.getText().length() > 0);
        return article;
    }

    @Test
    public void theArticlesBarOffersTheChannelTheCodePicksAndBooksIt() throws Exception {
        // The bar depends on the configured group: with g181 article a2 shows it, and with g_video
        // the same article shows none. The shared config is set back to g181 at the end.
        AppConfig.getInstance().groupId = "g181";
        NewsActivity article = article("a2");
        View bar = article.findViewById(R.id.doc_channel_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Article a2 offers a named channel with its image hidden, and booking it sends
        // channel_id=c_sport.
        assertEquals("体育", ((TextView) bar.findViewById(R.id.doc_channel_name)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.doc_channel_image).getVisibility());
        YdProgressButton book = bar.findViewById(R.id.doc_channel_book);
        book.performClick();
        waitUntil(book::getSelectedState);
        assertTrue(queries("channel/book").get(0).contains("channel_id=c_sport"));

        // Article a3 offers a different channel, shown with its image.
        View authorBar = article("a3").findViewById(R.id.doc_channel_bar);
        assertEquals("体育观察", ((TextView) authorBar.findViewById(R.id.doc_channel_name)).getText().toString());
        assertEquals(View.VISIBLE, authorBar.findViewById(R.id.doc_channel_image).getVisibility());

        // Article a1 shows no bar, even with group g181.
        assertEquals(View.GONE, article("a1").findViewById(R.id.doc_channel_bar).getVisibility());
        AppConfig.getInstance().groupId = "g_video";
        assertEquals(View.GONE, article("a2").findViewById(R.id.doc_channel_bar).getVisibility());
        AppConfig.getInstance().groupId = "g181";
    }

    @Test
    public void theApplicationPageNeedsASignedInUserAndCarriesTheSession() throws Exception {
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        idle(0);
        RecyclerView list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag("tab2").getView());
        waitUntil(() -> list.getChildCount() > 0);
        // The entrance row at position 0 holds the application button that is clicked below.
        View entrance = list.findViewHolderForAdapterPosition(0).itemView;
        entrance.findViewById(R.id.yingyonghao).performClick();
        // With account(0) as the session, the click starts the sign-in screen and nothing else.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("com.wellatro.news.ui.guide.NormalLoginActivity", login.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());

        // a sign-in through the account server sets the session that the page's URL carries; the next one replaces it
        for (String session : new String[] {"s1", "s2"}) {
            // Each pass builds an account of type 2 with thirdPartyType 5, whose token and uid are
            // the session string and whose expiry is an hour from now in seconds. Once the server
            // answers, s1 leads to the account name tp5_s1.
            HipuAccount qq = account(2);
            qq.thirdPartyType = 5;
            qq.thirdPartyToken = qq.thirdPartyUid = session;
            qq.thirdPartyExpire = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
            // Hands the account to the QQ login manager as finished. The session account is
            // replaced only after the server answers, hence the wait on the account name.
            new QqLoginManager(home).onAccountReady(qq);
            waitUntil(() -> ("tp5_" + session).equals(UserSession.getInstance().getAccount().account));
            entrance.findViewById(R.id.yingyonghao).performClick();
            Intent apply = shadowOf(home).getNextStartedActivity();
            assertEquals(WmPublishWebActivity.class.getName(), apply.getComponent().getClassName());
            // The started page's URL carries the current session as sid, so the second pass shows
            // s2 has replaced s1.
            assertEquals(server.getBaseUrl() + "wemedia/apply?sid=" + session + "&theme_type=default",
                    apply.getStringExtra("url"));
        }
        List<ApiServer.Received> signIns = ApiTestSupport.received(server, "user/third-party-login");
        // The second sign-in request went out with the cookie JSESSIONID=s1 left by the first.
        assertEquals("[JSESSIONID=s1]", String.valueOf(signIns.get(1).headers.get("Cookie")));
    }
}
