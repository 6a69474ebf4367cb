/*
 * Drives AdActionHelper's reporting calls with ad cards read from the news-list fixture and checks
 * what reaches the local ApiServer: which report path each event goes to, its gzip encoding and
 * JSON fields, monitor URLs, the view cap, the advertorial click lookup, and the click macros and
 * conversion actions built from TencentAdData. Each test gets a fresh server in setUp, and
 * tearDown resets the ads' process-wide state so counts and database sessions do not carry into
 * the next test. Every check goes through AdTestSupport.await, which runs the main looper until
 * the expected number of requests has come, then 300 ms more, so extra requests are counted too.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.news.data.card.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;

/**
 * Ad events and monitor URLs as AdActionHelper sends them, to the ad servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReportsTest {
    /**
     * Replaced for every test in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Also points the app's API and image base URLs at this server through system properties,
        // so it must run before any report call.
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the ad database and clears view counts, reported installs and the download
        // monitor, so the next test starts as a new process would.
        AdTestSupport.reset();
        server.stop();
    }

    @Test
    public void eachAdsEventGoesGzippedToTheServerOfItsSourceAndItsClickMonitorOnce() throws Exception {
        // Ads 101, 102 and 104 each go to their own report path, as the checks below show; only
        // 101 is given the flag true and the click id "k1", which comes back as "clickid".
        AdActionHelper.reportClick(AdTestSupport.card(101), true, "k1");
        AdActionHelper.reportClick(AdTestSupport.card(102), false, null);
        AdActionHelper.reportClick(AdTestSupport.card(104), false, null);

        ApiServer.Received own = AdTestSupport.await(server, "ad/report/appx", 1).get(0);
        // The header values are a list, so String.valueOf yields "[gzip]" for a single gzip value.
        assertEquals("[gzip]", String.valueOf(own.headers.get("Content-encoding")));
        JSONObject click = AdTestSupport.event(own);
        assertEquals("click", click.getString("event"));
        assertEquals(101, click.getLong("aid"));
        assertEquals("k1", click.getString("clickid"));
        assertEquals("ad/monitor/click?aid=101", click.getJSONArray("clickmonitor_urls").getString(0));
        assertEquals(102, AdTestSupport.event(AdTestSupport.await(server, "ad/report/lingxi",
                1).get(0)).getLong("aid"));
        assertEquals(104, AdTestSupport.event(AdTestSupport.await(server, "ad/report/xiaomi",
                1).get(0)).getLong("aid"));

        // Because await also waits the 300 ms settle, a size of exactly 1 shows that ad 101's
        // click monitor was sent once and that no other card hit that path.
        List<ApiServer.Received> monitors = AdTestSupport.await(server, "ad/monitor/click", 1);
        assertEquals(1, monitors.size());
        // The sent monitor URL has further parameters after aid=101, so only the prefix is
        // checked.
        assertTrue(monitors.get(0).query, monitors.get(0).query.startsWith("aid=101&"));
        boolean told = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YdLogAdvertisement")) {
            told |= item.msg.equals("monitor sent: ad/monitor/click?aid=101");
        }
        assertTrue(told);
    }

    @Test
    public void aRefusedUrgentEventIsSentOnceMoreAndNoAdSendsNothing() throws Exception {
        // A null view and failure reports with an empty or null list must send nothing; the last
        // assertion shows no request came from them.
        AdActionHelper.reportView(null);
        AdActionHelper.reportFailure(new ArrayList<String>(), "1");
        AdActionHelper.reportFailure(null, "1");
        AdvertisementCard unknown = AdTestSupport.card(101);
        unknown.aid = 9;
        AdActionHelper.reportEvent(unknown, "close", true);
        SplashScreenConfig splash = new SplashScreenConfig();
        splash.aid = 8;
        AdActionHelper.reportSplash(new HashMap<String, String>(), splash);

        List<Long> aids = new ArrayList<>();
        // Aid 9 appears twice because its close event, sent with the flag true, goes out a second
        // time; the splash report adds aid 8 once.
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/appx", 3)) {
            aids.add(AdTestSupport.event(received).getLong("aid"));
        }
        // Sorted because requests from separate calls may arrive in any order.
        aids.sort(null);
        assertEquals("[8, 9, 9]", aids.toString());
        assertEquals(0, AdTestSupport.requests(server, "ad/report/lingxi").size());
    }

    @Test
    public void viewsSendTheViewMonitorsUntilTheAdsViewCapIsUsedUp() throws Exception {
        AdvertisementCard ad = AdTestSupport.card(101);
        for (int i = 0; i < 3; i++) {
            AdActionHelper.reportView(ad);
        }
        List<ApiServer.Received> views = AdTestSupport.await(server, "ad/report/appx", 3);
        assertEquals("view", AdTestSupport.event(views.get(0)).getString("event"));
        assertEquals("ad/monitor/view?aid=101",
                AdTestSupport.event(views.get(0)).getJSONArray("viewmonitor_urls").get(0));
        // Three views send three report events but only two view monitors: ad 101's remaining
        // views go from 2 to 0 and the third view finds none left.
        assertEquals(2, AdTestSupport.requests(server, "ad/monitor/view").size());
        assertEquals(0, AdCardProcessor.getRemainingViews(101));
    }

    @Test
    public void openingAnAdvertorialSendsTheClickUrlsTheAdApiGivesForIt() throws Exception {
        // setup() takes the activity through create, start and resume so the click dispatcher has
        // a running Activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        News article = new News();
        article.id = "n1";
        // A plain article is clicked first; the count of 1 below shows it made no advertorial-info
        // request.
        new CardClickDispatcher().onClick(activity, article, article, null, 0);
        News advertorial = new News();
        advertorial.id = "adv1";
        // The field name is spelled as it is in News; the value 1 makes this card an advertorial.
        advertorial.businesssType = 1;
        new CardClickDispatcher().onClick(activity, advertorial, advertorial, null, 0);

        List<ApiServer.Received> info = AdTestSupport.await(server, "ads/get-advertorial-info", 1);
        assertEquals(1, info.size());
        assertTrue(info.get(0).query.startsWith("docid=adv1&"));
        // The click URLs come from the advertorial-info response and are sent with doc=adv1.
        assertTrue(AdTestSupport.await(server, "ad/monitor/advertorial-click", 1).get(0).query.startsWith("doc=adv1&"));
        controller.pause().stop().destroy();
    }

    @Test
    public void tencentMonitorsGetTheClickMacrosAndTheConversionActions() throws Exception {
        AdvertisementCard game = AdTestSupport.card(103);
        TencentAdData data = new TencentAdData();
        data.setClickData(new TencentAdData.ClickData().setDownX(120).setHeight(300));
        data.setDownloadData(new TencentAdData.DownloadData("ad/app/demo.apk", "c7"));
        game.thirdAdData = data;
        AdActionHelper.reportClick(game, true, null);
        // x=120 and h=300 are the values given by setDownX(120) and setHeight(300), put into the
        // click monitor URL.
        assertTrue(AdTestSupport.await(server, "ad/monitor/tencent-click", 1).get(0).query.startsWith("x=120&h=300&"));

        // The download start with source 3 yields conversion action 5 for click id "c7", and a
        // report event with app_download_source 3, checked at the end.
        AdActionHelper.reportAppDownloadStart(game, 3);
        assertTrue(AdTestSupport.await(server, "ad/monitor/conversion",
                1).get(0).query.startsWith("action=5&click=c7&"));
        AdActionHelper.reportAppDownloadSuccess(game);
        AdActionHelper.reportAppInstallSuccess(game);
        // The second install report sends nothing: after the settle exactly three conversion
        // actions exist, 5, 6 and 7.
        AdActionHelper.reportAppInstallSuccess(game);
        List<String> actions = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/monitor/conversion", 3)) {
            // The signature part is cut off so that the action and click parameters can be
            // compared as fixed text.
            actions.add(received.query.substring(0, received.query.indexOf("&signature")));
        }
        actions.sort(null);
        assertEquals("[action=5&click=c7, action=6&click=c7, action=7&click=c7]", actions.toString());
        boolean started = false;
        for (ApiServer.Received received : AdTestSupport.requests(server, "ad/report/lingxi")) {
            JSONObject event = AdTestSupport.event(received);
            started |= event.getString("event").equals("app_start_download")
                    && event.getInt("app_download_source") == 3;
        }
        assertTrue(started);
    }
}
