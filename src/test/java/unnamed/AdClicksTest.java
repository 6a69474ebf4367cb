/*
 * Checks how an ad click is dispatched: which handler the factory picks for a card, the touch
 * values copied into the card's third-party click data, what the local handler reports and
 * returns, and when an ad counts as openable in an installed app. Each test starts a local API
 * server and a plain Activity. AdTestSupport builds cards by id and reads the report requests the
 * server receives, and tearDown resets that state before stopping the server. Package installs and
 * intent resolution are faked through Robolectric's package manager shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.TencentAdData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * Ad clicks: the touch kept as the network's click data, the click handler of the ad's network, and whether an ad
 * opens in its app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClicksTest {
    private ApiServer server;
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // Shared ad state is reset between tests so that one test's cards or reports do not reach
        // the next.
        AdTestSupport.reset();
        server.stop();
    }

    /**
     * A fixed touch: down at (10,20), up at (12,24), in a 360x200 view, lasting 90 ms from time
     * 1000 to 1090. The assertions below compare against these numbers.
     */
    private static ClickPosition touch() {
        return new ClickPosition().setDownX(10).setDownY(20).setUpX(12).setUpY(24).setWidth(360).setHeight(200)
                .setDownTime(1000).setUpTime(1090);
    }

    /**
     * Registers the package with the shadow package manager, so installed-package checks find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void theTouchIsKeptAsTheNetworksClickDataAndPicksItsHandler() throws Exception {
        // Card 103 gets the download handler, and creating that handler copies the touch into the
        // card's click data as down, up and size: 10,20,12,24,360,200.
        AdvertisementCard tencent = AdTestSupport.card(103);
        assertTrue(AdClickHandlerFactory.createHandler(activity, tencent, touch()) instanceof TencentAdDownloadHandler);
        TencentAdData.ClickData click = ((TencentAdData) tencent.thirdAdData).getClickData();
        assertEquals("10,20,12,24,360,200", click.getDownX() + "," + click.getDownY() + "," + click.getUpX() + ","
                + click.getUpY() + "," + click.getWidth() + "," + click.getHeight());

        // For the same card, thirdAdType selects the handler. Type 3 gives AdClickAction and
        // stores the down point as an offset plus the start and end times (10,20,1000,1090). Type
        // 2 gives the local handler.
        AdvertisementCard other = AdTestSupport.card(101);
        other.thirdAdType = 3;
        assertTrue(AdClickHandlerFactory.createHandler(activity, other, touch()) instanceof AdClickAction);
        Ad360Data.ClickData offset = ((Ad360Data) other.thirdAdData).getClickData();
        assertEquals("10,20,1000,1090", offset.getOffsetX() + "," + offset.getOffsetY() + "," + offset.getStartTime()
                + "," + offset.getEndTime());

        other.thirdAdType = 2;
        assertTrue(AdClickHandlerFactory.createHandler(activity, other, touch()) instanceof LocalAdClickHandler);
        // Card 104 gets no handler at all, so callers must be ready for null.
        assertNull(AdClickHandlerFactory.createHandler(activity, AdTestSupport.card(104), touch()));
    }

    @Test
    public void theLocalHandlerReportsTheClickAndSendsItsUrlOnlyForAnAdThatOpensInItsApp() throws Exception {
        AdvertisementCard local = AdTestSupport.card(102);
        local.thirdAdType = 2;
        local.packageName = "com.example.shop";
        // handleClick returns false while the ad's package is missing and true once it is
        // installed.
        assertFalse(AdClickHandlerFactory.createHandler(activity, local, touch()).handleClick());
        install("com.example.shop");
        assertTrue(AdClickHandlerFactory.createHandler(activity, local, touch()).handleClick());

        // Both clicks are reported, two requests with the first one's event being click, yet the
        // landing monitor gets only one request, matching the single click that opened the app.
        assertEquals(2, AdTestSupport.await(server, "ad/report/lingxi", 2).size());
        assertEquals("click", AdTestSupport.event(AdTestSupport.requests(server, "ad/report/lingxi").get(0))
                .getString("event"));
        assertEquals(1, AdTestSupport.await(server, "ad/monitor/landing", 1).size());
    }

    @Test
    public void anAdOpensInItsAppByAResolvingDeeplinkOrItsInstalledPackage() {
        AdvertisementCard ad = new AdvertisementCard();
        ad.deeplinkUrl = "https://shop.example/item";
        ad.packageName = "com.example.shop";
        // An http deeplink that nothing resolves, plus an uninstalled package, does not count, and
        // a null package name is never treated as installed.
        assertFalse(AdActionHelper.canHandleAd(ad, activity));
        assertFalse(AdActionHelper.isPackageInstalled(null, activity));

        ad.deeplinkUrl = "shop://item/1";
        // A custom-scheme link counts only once an activity resolves its VIEW intent, which is
        // registered on the shadow next.
        assertFalse(AdActionHelper.canHandleDeeplink(ad.deeplinkUrl, activity));
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "com.example.shop";
        resolved.activityInfo.name = "ItemActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deeplinkUrl)), resolved);
        assertTrue(AdActionHelper.canHandleAd(ad, activity));

        // With no deeplink, the installed package alone is enough.
        ad.deeplinkUrl = null;
        install("com.example.shop");
        assertTrue(AdActionHelper.isPackageInstalled("com.example.shop", activity));
        assertTrue(AdActionHelper.canHandleAd(ad, activity));
    }

    @Test
    public void aTencentDownloadClickReportsItsUrlAndDownloadsTheLinkTheNetworkAnswers() throws Exception {
        // Wi-Fi is made the active network before the click.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        AdvertisementCard game = AdTestSupport.card(103);
        assertTrue(AdClickHandlerFactory.createHandler(activity, game, touch()).handleClick());

        ApiServer.Received reported = AdTestSupport.await(server, "ad/click-download", 1).get(0);
        // The click-download query carries app=demo and the touch as x=10 (down x), y=24 (up y)
        // and w=360.
        assertTrue(reported.query, reported.query.startsWith("app=demo&x=10&y=24&w=360&"));
        JSONObject click = AdTestSupport.event(AdTestSupport.await(server, "ad/report/lingxi", 1).get(0));
        assertEquals("click", click.getString("event"));
        // The click report also carries the down x, as the string "10" under __DOWN_X__.
        assertEquals("10", click.getString("__DOWN_X__"));
        assertEquals(1, AdTestSupport.await(server, "ad/app/demo.apk", 1).size());
        // After the click, the apk link is fetched and actionUrl is replaced by it: the base URL
        // plus ad/app/demo.apk.
        assertEquals(server.getBaseUrl() + "ad/app/demo.apk", game.actionUrl);
        assertEquals("立即下载", ShadowToast.getTextOfLatestToast());
        // The conversion monitor is sent action=5 together with the click id c1.
        assertTrue(AdTestSupport.await(server, "ad/monitor/conversion", 1).get(0).query.startsWith("action=5&click=c1&"));
    }
}
