/*
 * Robolectric tests that drive the bookstore's bottom sheets from the page's side. setUp opens the
 * shelf and the bookstore page, and each test calls the page's JavascriptAction to show, open or
 * hide a sheet keyed by an integer. The tests then read the result back through the sheet's views,
 * its web view's shadow and the activity's shadow. A sheet's size code picks its height as a share
 * of the display, and a second show with a key that is already open returns that same sheet
 * unchanged. tearDown resets night mode and multi-window mode and then requires
 * CommonWindowManager to be empty, so every test must close or hide each sheet it opens.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.JavascriptAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrlBuilder;
import unnamed.ConfigPrefs;

/**
 * The bookstore's bottom sheets, opened by the bookstore page through its bridge "TorbeDorJS" and shown and hidden
 * through CommonWindowManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonWindowTest {
    /**
     * Set afresh before each test: the shelf activity, the bookstore web view inside it, and that
     * web view's "TorbeDorJS" bridge.
     */
    private ActivityController<ActivityBookShelf> controller;
    private WindowWebView page;
    private JavascriptAction bridge;

    @Before
    public void setUp() {
        controller = ReaderTestSupport.openBookShelf();
        page = ReaderTestSupport.openBookStore(controller, "plugin://pluginwebdiff_bookstore/BookStoreFragment?key=zzz");
        bridge = (JavascriptAction) shadowOf(page).getJavascriptInterface("TorbeDorJS");
    }

    @After
    public void tearDown() {
        // Night mode and split-screen are put back before the activity is torn down, so the tests
        // that set them do not carry them into the next test.
        ConfigPrefs.putBoolean("night_mode", false);
        controller.get().onMultiWindowModeChanged(false);
        controller.pause().stop().destroy();
        // Fails the test if a sheet is still registered after the activity is destroyed.
        assertTrue(CommonWindowManager.getInstance().isEmpty());
    }

    /**
     * The sheet the page opens, once the bridge's call has run.
     */
    private CommonWindow show(int key, String spec) {
        // The spec is spliced in as the JSON members after the key, so it must be members without
        // braces: key 2 and spec "\"size\":1" give {"key":2,"size":1}.
        bridge.showWindow("{\"key\":" + key + "," + spec + "}");
        ReaderTestSupport.idle(0);
        // Looked up by key in the activity after the posted work has run; null when no sheet with
        // that key is open.
        return ReaderTestSupport.window(controller.get(), key);
    }

    /**
     * The height of the sheet's page: from the title bar's bottom to the window's (Robolectric lays no web view out).
     */
    private static int height(CommonWindow window) {
        // The sheet gives its web view an explicit pixel height, so the measured height must equal
        // the layout height before the title-bar arithmetic below can stand for it.
        assertEquals(window.getWebView().getLayoutParams().height, window.getWebView().getMeasuredHeight());
        return window.getHeight() - window.findViewById(R.id.rl_window_title).getBottom();
    }

    private static boolean touch(View view, int y) {
        // Sends only an ACTION_DOWN at x 20, with no matching up; the result is whether the window
        // consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
    }

    @Test
    public void pageOpensASheetThatSlidesUpWithItsPageAndClosesByItsButton() {
        // Robolectric runs the slide-in at once on idling: the listeners are set before it.
        CommonWindow window = bridge.openWindow(
                "{\"key\":2,\"url\":\"http://book.torbedor.example/filter\",\"title\":\"筛选\",\"size\":2}");
        // Both listeners append to one list, so it also records the order in which the callbacks
        // fire during the slide-in.
        final List<String> states = new ArrayList<>();
        window.setStateCallback(new OnBookCityTypeListener() {
            @Override
            public void onTypeSelected(int state) {
                states.add("type " + state);
            }
        });
        window.setStateObserver(new OnBookCitySortListener() {
            @Override
            public void onSortSelected(int state) {
                states.add("sort " + state);
            }
        });
        ReaderTestSupport.idle(1000);
        // Each callback runs for state 1 and then for state 2, with type before sort each time.
        assertEquals("[type 1, sort 1, type 2, sort 2]", states.toString());
        // Showing key 2 again, with another url and size 1, hands back the open sheet; the checks
        // below show it kept its first url and its size 2 height.
        assertSame(window, show(2, "\"url\":\"http://book.torbedor.example/other\",\"size\":1"));

        WindowWebView sheet = window.getWebView();
        // Size 2 is 3/7 of the display height in integer division; a 1280 px display would give
        // 3840 / 7 = 548.
        assertEquals(DeviceInfor.DisplayHeight() * 3 / 7, height(window));
        assertEquals("筛选", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, window.findViewById(R.id.iv_window_close).getVisibility());
        // The bookstore host in the given url is replaced by the API base URL plus "bookstore/",
        // and the path is kept.
        assertEquals(ApiUrlBuilder.getBaseUrl() + "bookstore/filter", shadowOf(sheet).getLastLoadedUrl());
        // The sheet's web view carries a bridge of its own, which is used below to send picks
        // back.
        assertTrue(shadowOf(sheet).getJavascriptInterface("TorbeDorJS") instanceof JavascriptAction);

        // A touch above the sheet is swallowed; back is swallowed.
        assertTrue(touch(window, 10));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back neither finishes the shelf activity nor closes the sheet while the sheet is open.
        assertFalse(controller.get().isFinishing());
        assertSame(window, ReaderTestSupport.window(controller.get(), 2));

        // The sheet's picks go to the page; an empty one is dropped.
        JavascriptAction sheetBridge = (JavascriptAction) shadowOf(sheet).getJavascriptInterface("TorbeDorJS");
        sheetBridge.sendEvent(2, "hot");
        sheetBridge.sendEvent(1, "");
        ReaderTestSupport.idle(0);
        // The page's last loaded URL is still the "hot" call, so the empty pick sent after it
        // never reached the page.
        assertEquals("javascript:onWindowEvent(2,\"hot\")", shadowOf(page).getLastLoadedUrl());

        window.findViewById(R.id.iv_window_close).performClick();
        // One second of idling lets the slide-out finish before the sheet is removed.
        ReaderTestSupport.idle(1000);
        assertNull(ReaderTestSupport.window(controller.get(), 2));
        assertTrue(CommonWindowManager.getInstance().isEmpty());
        // Hiding a key that is already closed runs without throwing and leaves nothing behind for
        // tearDown.
        sheetBridge.hideWindow(2);
        ReaderTestSupport.idle(0);
    }

    @Test
    public void sheetIsAsHighAsItsSizeAndClosesOnAnOutsideTouchAsSet() {
        // Size 1, no title, and both outside-touch flags set.
        CommonWindow quarter = show(2, "\"size\":1,\"outsideTouch\":true,\"closeOnOutside\":true");
        ReaderTestSupport.idle(1000);
        // Size 1 is a quarter of the display height, as in 1280 / 4 = 320.
        assertEquals(DeviceInfor.DisplayHeight() / 4, height(quarter));
        // With no title, the title bar is INVISIBLE rather than GONE, so it still takes its space
        // and the height is still measured from its bottom.
        assertEquals(View.INVISIBLE, quarter.findViewById(R.id.rl_window_title).getVisibility());
        // Near the bottom of the display the touch lands inside the sheet, which stays open.
        touch(quarter, DeviceInfor.DisplayHeight() - 10);
        assertNotNull(ReaderTestSupport.window(controller.get(), 2));
        // A touch above the sheet closes it at once, with no idling.
        touch(quarter, 10);
        assertNull(ReaderTestSupport.window(controller.get(), 2));

        CommonWindow large = show(3, "\"size\":3,\"outsideTouch\":true");
        ReaderTestSupport.idle(1000);
        // Size 3 is 5/8 of the display height, as in 1280 * 5 / 8 = 800.
        assertEquals(DeviceInfor.DisplayHeight() * 5 / 8, height(large));
        // With outsideTouch alone, the touch above is still consumed, and this sheet closes too.
        assertTrue(touch(large, 10));
        assertNull(ReaderTestSupport.window(controller.get(), 3));

        // In multi-window mode the sheet takes two thirds of its usual height, applied after the
        // 5/8 in integer steps: 1280 gives 800 and then 533.
        controller.get().onMultiWindowModeChanged(true);
        CommonWindow split = show(4, "\"size\":3");
        ReaderTestSupport.idle(1000);
        assertEquals(DeviceInfor.DisplayHeight() * 5 / 8 * 2 / 3, height(split));
        bridge.hideWindow(4);
        ReaderTestSupport.idle(1000);
        assertNull(ReaderTestSupport.window(controller.get(), 4));
    }

    private static int titleRed(CommonWindow window) {
        View title = window.findViewById(R.id.rl_window_title);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Draws the whole window into a bitmap and reads the red channel at x 5, halfway down the
        // title bar.
        return Color.red(bitmap.getPixel(5, title.getTop() + title.getHeight() / 2));
    }

    @Test
    public void sheetIsShadedInNightMode() {
        CommonWindow day = show(2, "\"title\":\"筛选\",\"size\":2");
        ReaderTestSupport.idle(1000);
        assertEquals(255, titleRed(day));
        // Key 2 is hidden and idled out first; otherwise the next show with key 2 would hand back
        // this day-mode sheet.
        bridge.hideWindow(2);
        ReaderTestSupport.idle(1000);

        // Set before the sheet is built, so the new sheet is drawn in night mode.
        ConfigPrefs.putBoolean("night_mode", true);
        CommonWindow night = show(2, "\"title\":\"筛选\",\"size\":2");
        ReaderTestSupport.idle(1000);
        // A red value of 102, with a tolerance of 1 for rounding.
        assertEquals(102, titleRed(night), 1);
    }

    @Test
    public void sheetLoadsUrlsOverHttpsOnTheHostsServerAndSendsOutsideLinksToTheBrowser() {
        WindowWebView sheet = show(2, "\"size\":2").getWebView();
        sheet.loadUrl("http://other.example/a?b=1");
        // Only the scheme changes; host, path and query stay the same.
        assertEquals("https://other.example/a?b=1", shadowOf(sheet).getLastLoadedUrl());

        WebViewClient client = shadowOf(sheet).getWebViewClient();
        // A link on the bookstore host is taken over (true) and loaded after being moved onto the
        // API base, with its query kept.
        assertTrue(client.shouldOverrideUrlLoading(sheet, "http://book.torbedor.example/list?id=3"));
        assertEquals(ApiUrlBuilder.getBaseUrl() + "bookstore/list?id=3", shadowOf(sheet).getLastLoadedUrl());

        String outside = "http://other.example/app?launch=outside";
        // A link on another host is also taken over, but it goes to a browser through ACTION_VIEW
        // with the URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(sheet, outside));
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());
        // The sheet's own page stays on the last bookstore URL.
        assertEquals(ApiUrlBuilder.getBaseUrl() + "bookstore/list?id=3", shadowOf(sheet).getLastLoadedUrl());
        // So does a link off the bookstore's host, which never reaches the window's bridge.
        assertTrue(client.shouldOverrideUrlLoading(sheet, "http://other.example/page"));
        assertEquals("http://other.example/page", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertEquals(ApiUrlBuilder.getBaseUrl() + "bookstore/list?id=3", shadowOf(sheet).getLastLoadedUrl());

        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric finds no activity to resolve the view intent, and
        // the sheet shows the need_web_browser toast instead.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(sheet, outside));
        assertEquals(app.getString(R.string.need_web_browser), ShadowToast.getTextOfLatestToast());
        // Turned off again before the sheet is hidden.
        shadowOf(app).checkActivities(false);
        // The sheet is hidden so that tearDown finds the manager empty.
        bridge.hideWindow(2);
        ReaderTestSupport.idle(1000);
    }
}
