/*
 * Clicks cards in the home's second bottom tab and checks what each card's template action starts.
 * setUp starts an ApiServer and the home, selects the second tab and waits for its list to fill.
 * click finds a row by card id, clicks it and returns the next started intent. open builds the
 * target screen and records it so tearDown can destroy it. tearDown also sets a guest account back
 * on the session, because the wallet test signs a user in. The tests cover the shared click path,
 * article targets, web, profile, rank, TV and novel targets, wallet sign-in and the router's
 * rules.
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
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.RichmanRaceWebActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.Action2;
import unnamed.ActionRouter;
import unnamed.ApiTestSupport;
import unnamed.ChannelCardAdapter;
import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.ProfileLineManager;
import unnamed.UserSession;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * Cards of the home's video tab whose template actions open their targets, clicked in the list as the program shows
 * it; the list comes from the API stand-in's news-list path ("g_video").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CardActionTest {
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    /**
     * The RecyclerView among the tab page's direct children; if there are several, the last one
     * wins.
     */
    private RecyclerView list;
    /**
     * Screens built by open, destroyed first in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(1).performClick();
        idle(0);
        ViewGroup page = (ViewGroup) home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        for (int i = 0; i < page.getChildCount(); i++) {
            list = page.getChildAt(i) instanceof RecyclerView ? (RecyclerView) page.getChildAt(i) : list;
        }
        // Waits up to 10 s for the list to lay out its first rows.
        for (long end = System.currentTimeMillis() + 10000;
             list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Puts a guest account back on the shared session so a signed-in user from one test does
        // not carry over.
        HipuAccount guest = new HipuAccount();
        guest.account = "guest";
        UserSession.getInstance().setAccount(guest);
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks the card's row; the screen it started, or null.
     */
    private Intent click(String docId) {
        // Scrolls first because only laid-out rows have view holders, and idle(0) runs that
        // layout. A missing id throws instead of returning null, so null means the row was clicked
        // but nothing started.
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (docId.equals(adapter.getCard(i).id)) {
                list.scrollToPosition(i);
                idle(0);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + docId);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the intent targets the expected class before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        opened.add(started);
        return started.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The text of a screen whose content is one text view.
     */
    private static String shown(Activity screen) {
        // Casts the content frame's first child to a TextView.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aClickHandsTheCardsActionToItsHandlerWithTheListAndOpensTheTarget() throws Exception {
        Intent doc = click("t_doc");
        // The doc card's News extra carries its parsed fields, including the log meta and
        // impression id.
        News news = (News) doc.getSerializableExtra("newsData");
        assertEquals("a1", news.docid);
        assertEquals("news", news.cType);
        assertEquals(2, news.mediaType);
        assertTrue(news.isGov);
        assertEquals("meta-t_doc", news.log_meta);
        assertEquals("imp-t_doc", news.impId);
        // The click also sends a card-click report with the docid and a unique_id parameter.
        ApiServer.Received report = ApiTestSupport.received(server, "log/card-click").get(0);
        assertTrue(report.query, report.query.contains("docid=t_doc") && report.query.contains("unique_id="));

        Intent channel = click("t_channel");
        assertEquals("com.wellatro.news.ui.movie.detail.NaviChannelActivity", channel.getComponent().getClassName());
        assertEquals("c_kuaixun", channel.getStringExtra("channelid"));
        Intent comic = click("t_comic");
        assertEquals("com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity",
                comic.getComponent().getClassName());
        assertEquals("m1", comic.getStringExtra("album_id"));
        assertTrue(comic.getBooleanExtra("catalog", false));
        // The audio target is built as a router screen whose single text names the album.
        assertEquals("专辑 al1", shown(open(XimaRouterActivity.class, click("t_audio"))));
        Intent follow = click("t_wemedia");
        assertEquals(NavibarHomeActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("guanzhu", follow.getStringExtra("tab"));

        // The bottom-tab action restarts the home itself. Handing that intent to newIntent must
        // show tab2 and hide tab1.
        controller.newIntent(click("t_tab"));
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());
    }

    @Test
    public void articleTargetsOpenTheArticleScreenWithTheirExtrasAndTheArticleShows() {
        NewsActivity article = open(NewsActivity.class, click("t_doc"));
        // Waits up to 10 s for the article body to load.
        for (long end = System.currentTimeMillis() + 10000;
             text(article, R.id.article_content).isEmpty() && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        assertEquals("政务公开新规发布", text(article, R.id.article_title));
        assertEquals("政务频道", text(article, R.id.article_source));
        assertEquals("新规自下月起施行，各部门须按时公开办事指南。", text(article, R.id.article_content));

        Intent shortNews = click("t_short");
        // Display type 4 appears both in the News extra and as its own extra.
        assertEquals(4, ((News) shortNews.getSerializableExtra("newsData")).displayType);
        assertEquals(4, shortNews.getIntExtra("displayType", 0));
        assertEquals(Card.PageType.News, shortNews.getSerializableExtra("pageType"));

        Intent gallery = click("t_gallery");
        assertEquals(Card.PageType.PictureGallery, gallery.getSerializableExtra("pageType"));
        assertEquals("g_video", gallery.getStringExtra("channelid"));
        // The gallery start is given the slide-in-right enter animation.
        assertEquals(R.anim.slide_in_right, shadowOf(home).getPendingTransitionEnterAnimationResourceId());

        Intent video = click("t_video");
        VideoLiveCard videoCard = (VideoLiveCard) video.getSerializableExtra("newsData");
        assertEquals("a4", videoCard.docid);
        assertEquals(1, videoCard.finishMode);
        assertEquals("kuaishou", videoCard.mSdkProvider);
        assertTrue(video.getBooleanExtra("video_live", false));
        assertEquals(Card.PageType.Video, video.getSerializableExtra("pageType"));
        Intent vine = click("t_vine");
        assertEquals(NewsActivity.class.getName(), vine.getComponent().getClassName());
        assertEquals(3, ((VideoLiveCard) vine.getSerializableExtra("newsData")).mDisplayMode);
        assertEquals(5, vine.getIntExtra("source_type", 0));

        // Live and joke cards travel as their own card classes, and the hot card carries its event
        // URL.
        assertEquals("a6", ((NewsLiveCard) click("t_live").getSerializableExtra("newsData")).docid);
        Card hot = (Card) click("t_hot").getSerializableExtra("newsData");
        assertEquals("http://127.0.0.1/event.html", hot.url);
        assertEquals("a8", ((JokeCard) click("t_joke").getSerializableExtra("newsData")).docid);
    }

    @Test
    public void webProfileRankTvAndNovelTargetsOpenTheirScreens() {
        Intent page = click("t_url");
        assertEquals("meta-t_url", page.getStringExtra("logmeta"));
        assertEquals("imp-t_url", page.getStringExtra("impid"));
        // The web screen's content frame holds the WebView as its first child, and its shadow
        // records the last URL loaded.
        WebView web = (WebView) ((ViewGroup) open(HipuWebViewActivity.class, page).findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        Intent tasks = click("t_task");
        assertEquals(HipuWebViewActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("http://127.0.0.1/tasks.html", tasks.getStringExtra("url"));
        assertEquals("imp-t_task", tasks.getStringExtra("impid"));

        assertEquals("个人主页 u42", shown(open(ProfileFeedActivityV2.class, click("t_profile"))));
        assertEquals("排行榜 r1（分类 3）", shown(open(XimaRouterActivity.class, click("t_rank"))));
        Intent tv = click("t_tv");
        assertEquals(HipuWebViewActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("http://127.0.0.1/tv1.html", tv.getStringExtra("url"));
        Intent novel = click("t_novel");
        // The novel target is a class outside the app, so only its component name is checked.
        assertEquals("com.torbedor.iReader.bookshelf.ui.ActivityBookShelf", novel.getComponent().getClassName());
    }

    @Test
    public void theWalletSendsAGuestToSignInFirstAndOpensAtOnceForAUser() throws Exception {
        // Waits until the profile lines include a wallet entry, because the wallet action reads
        // that line.
        for (long end = System.currentTimeMillis() + 10000;
             ProfileLineManager.getInstance().findLine("wallet") == null && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        // As a guest, the wallet action opens sign-in at the RICH_MAN_RACE position instead of the
        // wallet.
        Intent login = click("t_wallet");
        assertEquals(NormalLoginPosition.RICH_MAN_RACE, login.getSerializableExtra("position"));
        open(NormalLoginActivity.class, login).finish();
        // Finishing sign-in while still a guest starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        NormalLoginActivity signIn = open(NormalLoginActivity.class, click("t_wallet"));
        HipuAccount user = new HipuAccount();
        user.account = "user1";
        user.accountType = 2;
        // Setting a user account (type 2) before sign-in finishes makes the home go on to the
        // wallet page.
        UserSession.getInstance().setAccount(user);
        signIn.finish();
        Intent wallet = shadowOf(home).getNextStartedActivity();
        assertEquals(RichmanRaceWebActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("http://127.0.0.1/wallet.html", wallet.getStringExtra("url"));

        // Now signed in, the wallet opens at once.
        assertEquals(RichmanRaceWebActivity.class.getName(), click("t_wallet").getComponent().getClassName());
        OnlineLog report = null;
        // Polls up to 10 s for an online-log report with action 3001, keeping the last one found,
        // and expects its page to be 102.
        for (long end = System.currentTimeMillis() + 10000; report == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            for (ApiServer.Received received : ApiTestSupport.received(server, "log/online")) {
                OnlineLog log = OnlineLog.parseFrom(received.bytes);
                report = log.context.action == 3001 ? log : report;
            }
        }
        assertEquals(102, report.context.page);

        // Replaces the lines with a wallet line whose link is empty, after which the click starts
        // nothing.
        ProfileLineManager.getInstance().update(new JsonArray2("[{'key':'wallet','title':'钱包','link':''}]"));
        assertNull(click("t_wallet"));
    }

    @Test
    public void actionRulesUnknownIsADocCaseIsIgnoredEmptyDoesNothingAndNoParamsDoNothing() {
        // An unknown type acts as a doc, an upper-case type still opens its URL, and an empty type
        // starts nothing.
        assertEquals("a1", ((News) click("t_unknown").getSerializableExtra("newsData")).docid);
        assertEquals("http://127.0.0.1/upper.html", click("t_upper").getStringExtra("url"));
        assertNull(click("t_none"));

        ActionRouter router = new ActionRouter();
        // Both a lower-case and an upper-case type get null as their params provider.
        assertNull(router.createParamsProvider("wemedia_center", null, new JsonObject2()));
        assertNull(router.createParamsProvider("JIFEN_CENTER", null, new JsonObject2()));
        RefreshData data = new RefreshData();
        // Each listed handler, set up with an empty RefreshData and run with null params, must
        // start nothing. The type is the assert message, so a failure names it.
        for (String type : new String[]{"doc", "channel", "url", "video", "gallery", "duanneirong", "tv", "comic",
                "joke", "profile", "bottom_tab", "audio", "novel", "download", "topic", "live_video", "rank_list",
                "task_center"}) {
            Action2<?> handler = router.createHandler(type);
            handler.setup(data, home);
            handler.execute(null);
            assertNull(type, shadowOf(home).getNextStartedActivity());
        }
    }
}
