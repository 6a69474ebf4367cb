/*
 * Exercises an ad's app download along two paths against a local API server: AdDownloader handing
 * the request to the system DownloadManager, and AdCardRepository running its own queued download.
 * The test class registers itself on the default EventBus and keeps every AdEvent and
 * AdInstallReminderEvent in events in arrival order, so tests read statuses and progress from that
 * list. Cards come from app(), which gives each one an expiry a day ahead and a fixed package
 * name, and tests then vary actionUrl, status and expiry. Other tests cover the confirm dialog
 * shown when Wi-Fi is not set, the toasts, the install tip on the home screen, and the delayed
 * install reminder and its drop for an expired ad.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.PopupTipsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * An ad's app download: by the system download manager (AdDownloader) and queued (AdCardRepository), with the
 * confirm dialog on mobile data, the toasts, the progress events, the install tip and the install reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadsTest {
    /**
     * One day in milliseconds (86,400,000), used to move an expiry a day ahead of or behind now.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ApiServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Both subscriber methods append here, so the list mixes two event types. Casting an entry to
     * AdEvent assumes no reminder was added before it.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset before each test as well as after, so state left by other test classes never
        // reaches the first test here.
        AdTestSupport.reset();
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Registering lets the @Subscribe methods receive events. tearDown unregisters first, so
        // events from later tests never reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        AdTestSupport.reset();
        server.stop();
    }

    @Subscribe
    public void onEvent(AdEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(AdInstallReminderEvent event) {
        events.add(event);
    }

    /**
     * Makes a connected network of the given type the active one on the activity's
     * ConnectivityManager shadow.
     */
    private void connect(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /**
     * Idles the main looper every 10 ms until a dialog appears or 10 seconds pass. On timeout it
     * returns null, so the caller's next use of the dialog throws.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private AdvertisementCard app(long aid) throws Exception {
        AdvertisementCard card = AdTestSupport.card(aid);
        // The expiry is pushed a day ahead because an expired card cannot download, as the third
        // test checks.
        card.expireTime = System.currentTimeMillis() + DAY;
        card.packageName = "com.example.game";
        return card;
    }

    @Test
    public void systemDownloadIsNamedByItsRedirectAndAsksFirstOnMobileData() throws Exception {
        AdvertisementCard game = app(101);
        game.actionUrl = server.getBaseUrl() + "ad/download?app=demo";
        // No Wi-Fi is set, so openAd shows a confirm dialog and nothing reaches the download
        // manager until its right button is clicked.
        AdActionHelper.openAd(activity, game, 3);
        Dialog confirm = awaitDialog();
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        assertEquals(0, downloads.getRequestCount());

        confirm.findViewById(com.wellatro.ad.R.id.txv_right_btn).performClick();
        assertEquals(1, downloads.getRequestCount());
        // cardDownloadIds maps the card to its system download id. The request keeps the original
        // actionUrl as its URI, while its title is demo.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(
                AdDownloader.cardDownloadIds.get(game)));
        assertEquals("demo", request.getTitle().toString());
        assertEquals(game.actionUrl, request.getUri().toString());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        JSONObject start = AdTestSupport.event(AdTestSupport.await(server, "ad/report/appx", 1).get(0));
        assertEquals("app_start_download", start.getString("event"));
        // The start report carries the source number that was passed to openAd, here 3.
        assertEquals(3, start.getInt("app_download_source"));
    }

    @Test
    public void queuedDownloadReportsItsStepsAndProgressOpensTheInstallerAndRemindsFiveMinutesAfter() throws Exception {
        // On Wi-Fi, tryDownload starts at once: no dialog, a toast, and a first AdEvent with
        // status 104.
        connect(ConnectivityManager.TYPE_WIFI);
        AdvertisementCard app = app(102);
        // The nanoTime suffix gives each run its own URL.
        app.actionUrl = server.getBaseUrl() + "ad/app/game.apk?run=" + System.nanoTime();
        AdCardRepository.tryDownload(activity, app, 1, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("正在下载，请在个人中心查看进度", ShadowToast.getTextOfLatestToast());
        assertEquals(104, ((AdEvent) events.get(0)).status);

        List<String> steps = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/lingxi", 3)) {
            steps.add(AdTestSupport.event(received).getString("event"));
        }
        // The three reports may arrive in any order, so they are sorted before they are compared.
        steps.sort(null);
        assertEquals("[app_download_success, app_start_download, app_start_install]", steps.toString());
        // Status 8 is the final state, both on the card and in the last event.
        assertEquals(8, app.getDownloadStatus());
        assertEquals(8, ((AdEvent) events.get(events.size() - 1)).status);
        List<Integer> progress = new ArrayList<>();
        // Only status-2 events carry progress here. At least one must lie strictly between 0 and
        // 100, and the last must be 100.
        for (Object event : events) {
            if (((AdEvent) event).status == 2) {
                progress.add(((AdEvent) event).progress);
            }
        }
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0 && p < 100)
                && progress.get(progress.size() - 1) == 100);
        // The next started activity is the package installer, identified by the apk MIME type.
        Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The finished card is recorded as downloaded, and its file path equals the install
        // helper's apk path.
        assertEquals(102, AdFileHelper.getDownloadedCards().get(0).getAid());
        assertEquals(ApkInstallHelper.getApkPath(app), AdFileHelper.getFile(app).getPath());

        // Moving the finish time back by 300,001 ms, one past five minutes, makes the reminder due
        // once the looper advances five minutes, so the last event is the reminder.
        app.downloadFinishTime -= 300001;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(events.get(events.size() - 1) instanceof AdInstallReminderEvent);
    }

    @Test
    public void aRunningDownloadSkipsTheDialogAndOnlyALingxiAdShowsTheProfileToast() throws Exception {
        AdvertisementCard own = app(101);
        own.actionUrl = server.getBaseUrl() + "ad/app/demo.apk";
        // With no Wi-Fi, tryDownload asks first and shows no toast until the confirm button is
        // clicked.
        AdCardRepository.tryDownload(activity, own, 2, null);
        Dialog confirm = awaitDialog();
        assertNull(ShadowToast.getTextOfLatestToast());
        confirm.findViewById(com.wellatro.ad.R.id.txv_right_btn).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // Clearing the dialog record means the null check below sees only dialogs from the second
        // call.
        ShadowDialog.reset();
        AdvertisementCard running = app(102);
        running.actionUrl = server.getBaseUrl() + "ad/app/demo.apk";
        // A card already in status 2 skips the dialog and only posts status 104.
        running.setDownloadStatus(2);
        AdCardRepository.tryDownload(activity, running, 3, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(104, ((AdEvent) events.get(events.size() - 1)).status);

        AdvertisementCard expired = app(102);
        expired.expireTime = System.currentTimeMillis() - DAY;
        // The same card a day past its expiry cannot download.
        assertFalse(AdCardRepository.canDownload(expired, activity));
    }

    @Test
    public void theInstallTipShowsOncePerAdAndItsAnswersAreReported() throws Exception {
        AdvertisementCard app = app(102);
        app.actionUrl = server.getBaseUrl() + "ad/app/demo.apk?run=" + System.nanoTime();
        // An empty file at the card's download path makes the apk look downloaded.
        File apk = AdFileHelper.getFile(app);
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        PopupTipsManager.getInstance().setDisabledOnHome(false);
        // The ad's reminder reaches the home, which shows the tip. (Homes other tests leave started hear the
        // reminders too, so the home is told directly.)
        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        try {
            // The home registers itself on EventBus during setup. The try/finally destroys it even
            // when an assertion fails.
            assertTrue(EventBus.getDefault().isRegistered(home.get()));
            showsTheTipOnce(home.get(), app);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /**
     * Posts the reminder straight to the given home, then idles so the tip fragment appears under
     * the tag ad_install_tip.
     */
    private void showsTheTipOnce(NavibarHomeActivity activity, AdvertisementCard app) throws Exception {
        activity.onEvent(new AdInstallReminderEvent(app));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = (AlertDialog) ((AdInstallDialog) activity.getFragmentManager()
                .findFragmentByTag("ad_install_tip")).getDialog();
        // The positive button starts an activity and sends two reports. Their order is not fixed,
        // so they are sorted: the popup answer install, and the start of install with source 2.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        List<String> steps = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/lingxi", 2)) {
            JSONObject event = AdTestSupport.event(received);
            // Each event is labelled by its direction if present, else by app_install_source, else
            // by an empty string.
            steps.add(event.getString("event") + ":" + event.optString("direction",
                    event.optString("app_install_source")));
        }
        steps.sort(null);
        assertEquals("[app_install_popup:install, app_start_install:2]", steps.toString());

        // After the answer the tip is gone, and a second reminder for the same ad shows nothing,
        // even with home tips enabled again.
        assertNull(activity.getFragmentManager().findFragmentByTag("ad_install_tip"));
        PopupTipsManager.getInstance().setDisabledOnHome(false);
        activity.onEvent(new AdInstallReminderEvent(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("ad_install_tip"));
    }

    @Test
    public void theReminderOfAnExpiredAdIsDroppedAndTheAdForgotten() throws Exception {
        AdvertisementCard app = app(102);
        // Logging the success marks the card as downloaded. Its expiry is then set 1 ms in the
        // past before the reminder is scheduled.
        AdFileHelper.logDownloadEvent(app, "app_download_success", 0, true);
        app.expireTime = System.currentTimeMillis() - 1;
        AdCardRepository.scheduleInstallReminder(app);
        // After six minutes no event has been posted and the kept card list is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(events.isEmpty());
        assertTrue(AdFileHelper.getCards().isEmpty());
    }
}
