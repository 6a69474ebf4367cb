/*
 * Each test starts the API server from ApiTestSupport and sets account "reader1" on the session,
 * and that name comes back as usr in the pop-up URL. openStore builds a fresh bookshelf, clicks
 * the second child of its tab bar, and polls for a TYPE_FOUR window. The pop-up list is cached in
 * TaskCache under key "10", the day of the last show is kept in SPHelperTemp under
 * SHOWED_TIME_KEY, and each show logs a pop_window_show event under tag BEvent. The first test
 * follows one list through a show, a page failure, a reopen on the same day and a reopen on a
 * later day. The second test feeds findMinIdItem bad input and then opens the store over a cached
 * empty list.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.msg.channel.TaskCache;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.Util;
import com.wellatro.news.data.HipuAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.NovelSdkManager;
import unnamed.UserSession;

/**
 * The bookstore's daily pop-up: the bookstore tab fetches the pop-up list from the stand-in once, shows the pop-up
 * with the lowest id once a day, and drops a pop-up whose page fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopWindowHelperTest {
    private ApiServer server;
    private ActivityController<ActivityBookShelf> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        HipuAccount reader = new HipuAccount();
        reader.account = "reader1";
        UserSession.getInstance().setAccount(reader);
    }

    @After
    public void tearDown() {
        // controller stays null when a test never opens the store.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Opens the bookshelf anew and taps its bookstore tab; the pop-up sheet, waiting for it up to 10 s when one is due.
     */
    private CommonWindow openStore(boolean due) throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = ReaderTestSupport.openBookShelf();
        ((ZYTabView) controller.get().findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        // A due pop-up may take up to 10 s, while a null after 300 ms counts as no pop-up. The
        // loop returns as soon as the window appears.
        long end = System.currentTimeMillis() + (due ? 10000 : 300);
        CommonWindow pop = null;
        while (pop == null && System.currentTimeMillis() < end) {
            // Each turn both idles the looper and sleeps in real time, so the wait advances by the
            // wall clock as well as by looper time.
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
            pop = ReaderTestSupport.window(controller.get(), CommonWindowManager.TYPE_FOUR);
        }
        return pop;
    }

    private static List<String> popEvents() {
        List<String> events = new ArrayList<>();
        // ShadowLog keeps every log line, so only messages starting with pop_window_show are
        // counted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BEvent")) {
            if (item.msg.startsWith("pop_window_show")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void storeShowsTheLowestIdPopUpOnceADayAndDropsOneWhosePageFails() throws Exception {
        CommonWindow pop = openStore(true);
        assertNotNull(pop);
        // There has been one list request so far.
        assertEquals(1, ApiTestSupport.received(server, "bookstore/pop-windows").size());
        assertEquals("今日免费", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        // The height is taken with integer division after the multiply: for a 1280 pixel display,
        // 3840 / 7 gives 548. The later pop-up uses five-eighths, so the height follows the item
        // shown.
        assertEquals(DeviceInfor.DisplayHeight() * 3 / 7, pop.getWebView().getLayoutParams().height);
        assertEquals(server.getBaseUrl() + "bookstore/pop/3?from=pop&p3=0&p4=" + Device.DEVICE_ID
                + "&p5=720*1280&p21=mobile&usr=reader1", shadowOf(pop.getWebView()).getLastLoadedUrl());
        // The stored value is today's Util.getCurrDate() as a string, and it is what blocks a
        // second show on the same day.
        assertEquals(String.valueOf(Util.getCurrDate()),
                SPHelperTemp.getInstance().getString(PopWindowHelper.SHOWED_TIME_KEY, ""));
        assertEquals("[pop_window_show {popID=3, network=0}]", popEvents().toString());

        // Its page fails: it closes and leaves the list, which is kept as it is read.
        shadowOf(pop.getWebView()).getWebViewClient().onReceivedError(pop.getWebView(), -2, "failed", "x");
        ReaderTestSupport.idle(1000);
        assertNull(ReaderTestSupport.window(controller.get(), CommonWindowManager.TYPE_FOUR));
        // Item 3 is gone and 7 and 5 stay in their served order, with "/" written as "\/".
        assertEquals("{\"data\":[{\"id\":7,\"type\":1,\"title\":\"新书上架\",\"url\":"
                + "\"http:\\/\\/book.torbedor.example\\/pop\\/7?from=pop\"},{\"id\":5,\"type\":3,\"title\":\"限时特价\","
                + "\"url\":\"http:\\/\\/book.torbedor.example\\/pop\\/5?from=pop\"}]}",
                TaskCache.getInstance().readCache("10"));

        // Shown today: no pop-up until tomorrow, which shows the kept list's lowest id.
        assertNull(openStore(false));
        // A stored day different from today makes a pop-up due again, and it is the lowest
        // remaining id, 5 and not 7.
        SPHelperTemp.getInstance().setString(PopWindowHelper.SHOWED_TIME_KEY, "20000101");
        pop = openStore(true);
        assertEquals("限时特价", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DeviceInfor.DisplayHeight() * 5 / 8, pop.getWebView().getLayoutParams().height);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // Still one request: the second list comes from the cache.
        assertEquals(1, ApiTestSupport.received(server, "bookstore/pop-windows").size());
        assertEquals(2, popEvents().size());
    }

    @Test
    public void noPopUpFromAnEmptyOrBadList() throws Exception {
        // The literal "null", an empty string, a cut-off array and an array of numbers all give
        // null instead of throwing.
        assertNull(PopWindowHelper.findMinIdItem("null"));
        assertNull(PopWindowHelper.findMinIdItem(""));
        assertNull(PopWindowHelper.findMinIdItem("[{\"id\":5},"));
        assertNull(PopWindowHelper.findMinIdItem("[5,2]"));
        // The lowest id wins wherever it sits in the list: 2 out of 5, 2 and 9.
        assertEquals(2, PopWindowHelper.findMinIdItem("[{\"id\":5},{\"id\":2},{\"id\":9}]").getInt("id"));

        NovelSdkManager.getInstance(RuntimeEnvironment.getApplication());
        TaskCache.getInstance().updateData("10", "{\"data\":[]}");
        assertNull(openStore(false));
        // Removing an id that is not in the list leaves the cached empty list as it was.
        PopWindowHelper.removeItemById(3);
        assertEquals("{\"data\":[]}", TaskCache.getInstance().readCache("10"));
        // The server got no request at all, so a cached list, even an empty one, stops the fetch.
        assertEquals(0, server.getReceived().size());
    }
}
