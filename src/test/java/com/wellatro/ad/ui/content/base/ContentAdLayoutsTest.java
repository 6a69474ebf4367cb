/*
 * Checks that content-page ad layouts inside a ScrollView report their ad's exposure only after a
 * scroll brings them into view, and only once per layout. The test builds a page with a 5000-pixel
 * spacer followed by three 100-pixel ad layouts: two tagged with ad cards and one left untagged.
 * It then fires the window's scroll-changed callback by reflection, first at the top of the page
 * and again after scrolling to 4900. Report requests are read back from the server started in
 * setUp.
 */
package com.wellatro.ad.ui.content.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.AdTestSupport;
import unnamed.ApiTestSupport;

/**
 * The content page's ad layouts: once the page scrolls them onto the screen, they report their ad's exposure, once.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentAdLayoutsTest {
    private ApiServer server;
    private ActivityController<Activity> controller;
    /**
     * The activity's content frame. The test's scroll view is added here so that it sits in the
     * activity's window.
     */
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // setup() takes the activity through create, start and resume, so its window exists before
        // any view is attached to it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        content = controller.get().findViewById(android.R.id.content);
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in the reverse order of setUp: the activity goes first, then
        // AdTestSupport's state is reset, then the server stops.
        controller.pause().stop().destroy();
        AdTestSupport.reset();
        server.stop();
    }

    @Test
    public void aShownAdLayoutReportsItsAdsExposureOnce() throws Exception {
        ContentAdRelativeLayout own = new ContentAdRelativeLayout(controller.get());
        // Card 101 goes on a relative layout and card 103 on a linear one. The final assertion
        // expects 101 to report view and 103 to report view_original.
        own.setTag(AdTestSupport.card(101));
        ContentAdLinearLayout thirdParty = new ContentAdLinearLayout(controller.get());
        thirdParty.setTag(AdTestSupport.card(103));
        // This layout has no tag and so has no ad. The final list therefore holds exactly two
        // events.
        ContentAdLinearLayout empty = new ContentAdLinearLayout(controller.get());
        ScrollView page = new ScrollView(controller.get());
        LinearLayout article = new LinearLayout(controller.get());
        article.setOrientation(LinearLayout.VERTICAL);
        // The 5000-pixel spacer pushes every ad layout below the screen, so the first scroll
        // notice finds none of them shown.
        article.addView(new View(controller.get()), new LinearLayout.LayoutParams(100, 5000));
        article.addView(own, new LinearLayout.LayoutParams(100, 100));
        article.addView(thirdParty, new LinearLayout.LayoutParams(100, 100));
        article.addView(empty, new LinearLayout.LayoutParams(100, 100));
        page.addView(article);
        content.addView(page);
        // Runs the main looper so layout finishes before any scroll notice is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        scrolled(page);
        // The sleep gives a report time to reach the server. The zero count below then means no
        // report was sent, rather than one that has not arrived yet.
        Thread.sleep(300);
        assertEquals(0, AdTestSupport.requests(server, "ad/report/").size());
        // The ad layouts start at 5000, so a scroll to 4900 brings them into the scroll view's
        // visible area.
        page.scrollTo(0, 4900);
        shadowOf(Looper.getMainLooper()).idle();
        scrolled(page);
        // A second notice checks that a layout that has already reported does not report again.
        scrolled(page);

        assertEquals("view", AdTestSupport.event(AdTestSupport.await(server, "ad/report/appx", 1).get(0))
                .getString("event"));
        List<String> events = new ArrayList<>();
        for (ApiServer.Received received : AdTestSupport.await(server, "ad/report/", 2)) {
            JSONObject event = AdTestSupport.event(received);
            events.add(event.getLong("aid") + ":" + event.getString("event"));
        }
        // The list is sorted because the two reports can arrive in either order.
        events.sort(null);
        assertEquals("[101:view, 103:view_original]", events.toString());
    }

    /**
     * Tells the window's views that it scrolled, as the window does when it draws after a scroll.
     */
    private static void scrolled(View view) throws Exception {
        // dispatchOnScrollChanged is not public, so it is looked up by name and made accessible
        // before it is invoked.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }
}
