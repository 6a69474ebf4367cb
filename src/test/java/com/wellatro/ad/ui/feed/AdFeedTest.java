/*
 * Opens the home activity on its second bottom tab and checks the ad cards in that tab's list,
 * covering their text and pictures and their view, click and monitor reports. startHome refreshes
 * the g_video channel, clicks the tab and idles the main looper until the RecyclerView has rows or
 * ten seconds pass. Each test finds rows by card id through row, and reads the requests the server
 * received through AdTestSupport. tearDown destroys the activity, resets AdTestSupport and stops
 * the server. The cap test runs that same sequence partway through and then calls startHome again.
 */
package com.wellatro.ad.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.json.JSONObject;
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
import unnamed.AdCardProcessor;
import unnamed.AdTestSupport;
import unnamed.ApiTestSupport;
import unnamed.ChannelCardAdapter;
import unnamed.ChannelManager;

/**
 * The ad cards of the video tab's list, from the API stand-in: their texts and pictures, the impression reported once
 * per attach (the view monitors up to the ad's cap, kept in ad.db when the app starts again), and a tap that opens the
 * ad (nothing without a click URL) and reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AdFeedTest {
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        startHome();
    }

    private void startHome() {
        // The channel is refreshed before the activity is built. startHome also runs a second
        // time, after a shutdown, in the cap test.
        ChannelManager.getInstance().refreshChannel("g_video");
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(com.wellatro.news.R.id.bottom_tab_bar)).getChildAt(1).performClick();
        // Idling for zero milliseconds runs only the tasks already due, which lets the tab click
        // take effect.
        idle(0);
        // The fragment tagged tab1 is looked up after the tab bar's second child has been clicked.
        list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag("tab1").getView());
        // Each pass advances the looper clock by 10 ms. The loop stops when the list has a child
        // or after ten seconds of wall time; on a timeout the list stays empty and row fails
        // later.
        for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        AdTestSupport.reset();
        server.stop();
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Scans the adapter for the card with this id and returns the row bound to it. If that
     * position has no laid-out holder, findViewHolderForAdapterPosition returns null and the
     * dereference throws.
     */
    private View row(String id) {
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Card card = adapter.getCard(i);
            if (card != null && id.equals(card.id)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Null cards and cards with other ids are skipped. If nothing matches, the test fails with
        // the id in the message.
        throw new AssertionError("no row " + id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the aid of each view event the server received under the given path prefix, in the
     * order returned. The parameter shadows the field, which is why the field is reached through
     * this.server.
     */
    private List<Long> viewed(String server) throws Exception {
        List<Long> aids = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.requests(this.server, server)) {
            JSONObject event = AdTestSupport.event(received);
            if (event.getString("event").equals("view")) {
                aids.add(event.getLong("aid"));
            }
        }
        return aids;
    }

    @Test
    public void adCardsShowTheirTitleOrSummaryTagSourceAndPictures() {
        View own = row("101");
        // Card 101 binds to AdCardViewHolder10 and card 102 to AdCardViewHolder11, and each holder
        // type fills different fields.
        assertTrue(list.getChildViewHolder(own) instanceof AdCardViewHolder10);
        assertEquals("十月新品发布会", text(own, R.id.title));
        assertEquals("广告", text(own, R.id.tag));
        assertEquals("品牌馆", text(own, R.id.source));
        assertEquals("g2.png", ((YdNetworkImageView) own.findViewById(R.id.large_image)).getImageUrl());
        // The logo is hidden on card 101 but visible on card 103, as checked at the end of this
        // test.
        assertEquals(View.GONE, own.findViewById(R.id.ad_tencent_logo).getVisibility());

        View activity = row("102");
        assertTrue(list.getChildViewHolder(activity) instanceof AdCardViewHolder11);
        assertEquals("报名参加新车试驾", text(activity, R.id.title));
        assertEquals("推广", text(activity, R.id.tag));
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, ((TextView) activity.findViewById(R.id.tag)).getCurrentTextColor());
        assertEquals("立即报名", text(activity, R.id.activityName));
        assertEquals("m100.png", ((YdNetworkImageView) activity.findViewById(R.id.activityIcon)).getImageUrl());
        assertEquals(View.VISIBLE, row("103").findViewById(R.id.ad_tencent_logo).getVisibility());
    }

    @Test
    public void theImpressionIsReportedOncePerAttach() throws Exception {
        // Waits for the first appx report, so that loading the list has already reported before
        // the counts below are taken.
        AdTestSupport.await(server, "ad/report/appx", 1);
        assertEquals("[101]", viewed("ad/report/appx").toString());
        // Card 104 reports under ad/report/xiaomi, while card 101 reports under ad/report/appx.
        assertEquals("[104]", viewed("ad/report/xiaomi").toString());
        // Binding the attached holder again is a rebind without a detach. It must send the monitor
        // request checked below, but must not send a second view report.
        RecyclerView.ViewHolder own = list.getChildViewHolder(row("101"));
        ((ChannelCardAdapter) list.getAdapter()).bindViewHolder(own, own.getAdapterPosition());
        idle(0);
        assertEquals(1, AdTestSupport.await(server, "ad/monitor/view", 1).size());
        assertEquals("[101]", viewed("ad/report/appx").toString());

        // Setting the same adapter again removes and re-adds the rows. That counts as a new
        // attach, so card 101 reports view a second time.
        list.setAdapter(list.getAdapter());
        idle(0);
        AdTestSupport.await(server, "ad/report/appx", 2);
        assertEquals("[101, 101]", viewed("ad/report/appx").toString());
    }

    @Test
    public void aTapReportsTheClickAndOpensTheAdsPage() throws Exception {
        row("101").performClick();
        Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), page.getComponent().getClassName());
        // startsWith leaves room for further parameters after the aid.
        assertTrue(page.getStringExtra("url").startsWith("ad/monitor/landing?aid=101"));
        List<String> events = new ArrayList<>();
        // Asks for two appx reports, the view from loading plus the click. It then checks only
        // that click is among them, in any order.
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/appx", 2)) {
            events.add(AdTestSupport.event(received).getString("event"));
        }
        assertTrue(events.toString(), events.contains("click"));
        assertEquals(1, AdTestSupport.await(server, "ad/monitor/click", 1).size());

        // Card 102 is tapped on its activity container rather than on the row itself, and this
        // opens a form URL instead of a landing one.
        row("102").findViewById(R.id.activity_container).performClick();
        page = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("ad/monitor/form?aid=102", page.getStringExtra("url"));
        events.clear();
        // Four lingxi reports are awaited, but only reserve, click and landing_page are checked,
        // in any order.
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/lingxi", 4)) {
            events.add(AdTestSupport.event(received).getString("event"));
        }
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("reserve", "click", "landing_page")));
    }

    @Test
    public void aTapOnAnAdWithoutAClickUrlOpensNothingButIsReported() throws Exception {
        // Card 104 has no click URL, so no activity starts. Two xiaomi reports still arrive, and
        // click must be one of them.
        row("104").performClick();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        List<String> events = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/xiaomi", 2)) {
            events.add(AdTestSupport.event(received).getString("event"));
        }
        assertTrue(events.toString(), events.contains("click"));
    }

    @Test
    public void anAdSeenUpToItsCapStaysCappedWhenTheAppStartsAgain() throws Exception {
        // The first monitor request comes from the list's first attach, and resetting the adapter
        // adds a second.
        AdTestSupport.await(server, "ad/monitor/view", 1);
        list.setAdapter(list.getAdapter());
        assertEquals(2, AdTestSupport.await(server, "ad/monitor/view", 2).size());
        // The same shutdown as tearDown, followed by a fresh startHome. The cap checked below must
        // therefore survive a new activity and reset AdTestSupport state.
        controller.pause().stop().destroy();
        AdTestSupport.reset();
        startHome();
        // Waits for a third appx report, the view from the new start, before checking the cap.
        AdTestSupport.await(server, "ad/report/appx", 3);
        // The two earlier views used up the cap, leaving zero. The monitor count stays at two, so
        // the third attach sent no monitor request.
        assertEquals(0, AdCardProcessor.getRemainingViews(101));
        assertEquals(2, AdTestSupport.requests(server, "ad/monitor/view").size());
    }

    @Test
    public void aThirdPartyAdsTapGivesItsNetworkTheTouch() throws Exception {
        View game = row("103");
        long now = SystemClock.uptimeMillis();
        // The finger goes down at (30, 40) and comes up 80 ms later at (32, 44). The query below
        // carries x from the down event, y from the up event and the row's width.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 32, 44, 0));
        // Runs pending main-looper work so the touch can lead to the click-download request.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.Received reported = AdTestSupport.await(server, "ad/click-download", 1).get(0);
        // The trailing & means more parameters follow. The query is the failure message.
        assertTrue(reported.query, reported.query.startsWith("app=demo&x=30&y=44&w=" + game.getWidth() + "&"));
    }

    @Test
    public void openingTheAdvertorialSendsItsClickUrls() throws Exception {
        // Opening the card with id adv1 must send exactly one advertorial-click monitor request.
        row("adv1").performClick();
        assertEquals(1, AdTestSupport.await(server, "ad/monitor/advertorial-click", 1).size());
    }
}
