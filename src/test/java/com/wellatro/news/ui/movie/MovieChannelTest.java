/*
 * Tests the channel page opened from a channelid extra, against a local ApiServer that setUp
 * starts for each test. tearDown ends any page a test started before stopping the server. start
 * builds the activity, and waitUntil polls by advancing the paused main looper and sleeping real
 * time, so background threads and server replies can finish. section returns a pager page's list
 * once it has rows. The tests cover the movie header, tabs, the 801 tab report and the header
 * fling; a failed meta request and a missing id; and the actor strip's clicks and the actor
 * channel's page.
 */
package com.wellatro.news.ui.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.movie.actor.ActorCardView;
import com.wellatro.news.ui.movie.detail.FlingBehavior;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.UserSession;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * The movie channel page started by intent as the host starts it, from the API stand-in's channel-meta path, and
 * the strip of its actors in its first section.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class MovieChannelTest {
    private ApiServer server;
    /**
     * Set by start; tearDown destroys it only when the test started a page.
     */
    private ActivityController<NaviChannelActivity> controller;
    private NaviChannelActivity page;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The page's lifecycle is ended before the server stops.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * A null id leaves the extra off entirely, which the second test uses to check that no meta
     * request goes out.
     */
    private void start(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviChannelActivity.class);
        if (channelId != null) {
            intent.putExtra("channelid", channelId);
        }
        controller = Robolectric.buildActivity(NaviChannelActivity.class, intent).setup();
        page = controller.get();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s of wall-clock time. Each round advances the main looper by 10 ms
        // and then sleeps 10 ms. The final assert fails the test if the condition is still false
        // at the deadline.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The list of the section page shown at the position, once its cards are in.
     */
    private RecyclerView section(int position) throws InterruptedException {
        ViewPager pager = page.findViewById(R.id.viewpager_navi_detail);
        // Gets the fragment for the position from the pager's adapter. Its view must already exist
        // for the list lookup.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = ApiTestSupport.findList(fragment.getView());
        // Waits until an adapter is set and at least one row is laid out.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void moviePageShowsTheFactsAndTheSectionsAndReportsTheSelectedTab() throws Exception {
        start("c_movie");
        View spinner = page.findViewById(R.id.pgbar_navi_detail);
        // The spinner going GONE marks the end of the load.
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        // The first channel-meta request must carry the id passed in the extra.
        ApiServer.Received meta = ApiTestSupport.received(server, "channel/channel-meta").get(0);
        assertTrue(meta.query, meta.query.contains("channel_id=c_movie"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.coordinator_navi_detail).getVisibility());
        assertEquals("8.5分", text(R.id.txt_movie_header_score));
        assertEquals("科幻 冒险 剧情 家庭", text(R.id.txt_movie_header_category));
        assertEquals("128分钟", text(R.id.txt_movie_header_duration));
        assertEquals("中国大陆", text(R.id.txt_movie_header_area));
        assertEquals("2026-10-01", text(R.id.txt_movie_header_releasedate));
        assertEquals("星河远航记：归途", text(R.id.txt_movie_header_name));

        // the poster loads, and the background takes its blurred copy
        ImageView background = page.findViewById(R.id.img_navi_detail_header_coverbg);
        waitUntil(() -> background.getDrawable() instanceof BitmapDrawable);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Compares the centre pixel with an exact ARGB value. This relies on the class's native
        // graphics mode, so that decoding and blurring produce real pixels.
        assertEquals(0xFF285AA0, blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));

        TabLayout tabs = page.findViewById(R.id.tablayout_detail_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("影评", tabs.getTabAt(1).getText().toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        CollapsingToolbarLayout title = page.findViewById(R.id.collapsing_toolbar_navi_detail);
        // Reads the private collapsingTextHelper and its expandedTextSize by reflection, so these
        // lines depend on the support library's field names. 17 sp becomes pixels through
        // scaledDensity, compared within 0.01.
        Field helper = CollapsingToolbarLayout.class.getDeclaredField("collapsingTextHelper");
        helper.setAccessible(true);
        Field expanded = helper.getType().getDeclaredField("expandedTextSize");
        expanded.setAccessible(true);
        assertEquals(17 * page.getResources().getDisplayMetrics().scaledDensity, expanded.getFloat(helper.get(title)), 0.01);
        // the title is drawn where the header's top margin puts it, above the movie's facts
        Field drawY = helper.getType().getDeclaredField("expandedDrawY");
        drawY.setAccessible(true);
        int[] score = new int[2], header = new int[2];
        page.findViewById(R.id.txt_movie_header_score).getLocationOnScreen(score);
        title.getLocationOnScreen(header);
        // expandedDrawY is measured within the collapsing layout, so the score's screen y is moved
        // into that frame by subtracting the layout's screen y.
        assertTrue(drawY.getFloat(helper.get(title)) < score[1] - header[1]);

        tabs.getTabAt(1).select();
        // Selecting the second tab loads its section, whose first card must be mr1.
        assertEquals("mr1", ((unnamed.ChannelCardAdapter) section(1).getAdapter()).getCard(0).id);
        // The tab selection also sends an 801 report, found by the tab's title.
        Map<String, String> report = report(801, "影评");
        assertEquals("c_movie", report.get("channelId"));
        assertEquals("62", report.get("page"));
        assertEquals("c_movie_review", report.get("actionId"));

        // the header closes, and a fling down the first section's list near its top opens it again
        tabs.getTabAt(0).select();
        RecyclerView intro = section(0);
        AppBarLayout appBar = page.findViewById(R.id.appbar_navi_detail);
        View content = page.findViewById(R.id.ll_movie_header_content);
        // Collapses the bar without animation, which must fade the header content to alpha 0.
        appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, content.getAlpha(), 0.001);
        FlingBehavior behavior = (FlingBehavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // A downward fling has negative velocityY. The behavior must take -1200 from the first
        // section's list and expand the bar, bringing the alpha back to 1.
        assertTrue(behavior.onNestedFling(page.findViewById(R.id.coordinator_navi_detail), appBar, intro, 0, -1200, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, content.getAlpha(), 0.001);
    }

    /**
     * The 801 report of the tab with the title: its page, action id and context values.
     */
    private Map<String, String> report(int action, String title) throws Exception {
        // Rescans every received request for up to 10 s, because reports are sent asynchronously.
        // The sleep sits in the loop update, so the first scan runs at once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (ApiServer.Received received : server.getReceived()) {
                if (!received.path.endsWith("log/online")) {
                    continue;
                }
                // Each online-log body is parsed as a nano protobuf. Its trans-info pairs fill the
                // map, and a duplicate key keeps the last value.
                OnlineLog log = OnlineLog.parseFrom(received.bytes);
                Map<String, String> values = new HashMap<>();
                for (OnlineLog.TransInfoEntry entry : log.transInfo) {
                    values.put(entry.key, entry.value);
                }
                // Matches on both the action and the title value, so reports for other tabs are
                // passed over.
                if (log.context.action == action && title.equals(values.get("title"))) {
                    values.put("page", String.valueOf(log.context.page));
                    // Adds the context page and the first entity's action id to the returned
                    // values.
                    values.put("actionId", log.entities[0].actionId);
                    return values;
                }
            }
        }
        // Reached only when no matching report arrived within 10 s.
        throw new AssertionError("no report " + action);
    }

    @Test
    public void aChannelWhoseMetaFailsShowsTheEmptyViewAndNoChannelIdSendsNoRequest() throws Exception {
        // Stopping the server before start makes the meta request fail.
        server.stop();
        start("c_none");
        View spinner = page.findViewById(R.id.pgbar_navi_detail);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_navi_detail).getVisibility());
        // The content is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.coordinator_navi_detail).getVisibility());
        assertEquals(page.getString(R.string.network_slow), text(R.id.empty_tip));
        controller.pause().stop().destroy();
        // Starts a new server on the same port, so the app still reaches it and tearDown stops
        // this one.
        server = ApiServer.start(server.getPort());

        // Counts the requests already recorded, so that only those after the id-less start are
        // examined.
        int requests = server.getReceived().size();
        start(null);
        // There is no condition to wait for here, so it runs 30 fixed rounds, about 300 ms of
        // looper time plus 300 ms of sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The spinner is still showing, since without an id nothing loads.
        assertEquals(View.VISIBLE, page.findViewById(R.id.pgbar_navi_detail).getVisibility());
        List<String> paths = new ArrayList<>();
        for (ApiServer.Received received : server.getReceived().subList(requests, server.getReceived().size())) {
            paths.add(received.path);
        }
        // The recorded paths carry the full /Website prefix.
        assertFalse(paths.toString(), paths.contains("/Website/channel/channel-meta"));
    }

    @Test
    public void anActorOpensItsChannelByItsBookedIdOrAsAPreview() throws Exception {
        // Refreshes the user's cached data and waits on the listener before the page opens, so
        // that data is in place when the actor strip is built.
        ApiTestSupport.Listener groups = new ApiTestSupport.Listener();
        UserSession.getInstance().getUserDataCache().refresh(groups);
        groups.await();
        start("c_movie");
        waitUntil(() -> page.findViewById(R.id.pgbar_navi_detail).getVisibility() == View.GONE);
        // The first row of the first section is the actor strip, and it must show two actors.
        ActorCardView actors = (ActorCardView) section(0).getChildAt(0);
        waitUntil(() -> actors.getChildCount() == 2);
        assertEquals("林远", ((TextView) actors.getChildAt(0).findViewById(R.id.actor_name)).getText().toString());

        actors.getChildAt(0).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(NaviChannelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("c_actor1", preview.getStringExtra("channelid"));
        // The first actor opens as a preview: its own channel id and no source extra.
        assertNull(preview.getStringExtra("source"));

        actors.getChildAt(1).performClick();
        Intent booked = shadowOf(page).getNextStartedActivity();
        assertEquals("c_fun", booked.getStringExtra("channelid"));
        // The second actor opens its booked channel id with an empty source extra.
        assertEquals("", booked.getStringExtra("source"));

        // the actor's channel has one section, and its page draws
        controller.pause().stop().destroy();
        // The first page is destroyed, then the preview intent is started as an activity in its
        // place.
        controller = Robolectric.buildActivity(NaviChannelActivity.class, preview).setup();
        page = controller.get();
        waitUntil(() -> ((TabLayout) page.findViewById(R.id.tablayout_detail_tabs)).getTabCount() == 1);
        View screen = page.getWindow().getDecorView();
        // Draws the whole window into an ARGB_8888 bitmap. This checks only that drawing does not
        // throw; no pixels are asserted.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
