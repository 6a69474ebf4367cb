/*
 * Checks how the reader sets itself up on the host app and how its bookshelf screen lays out its
 * tabs. The first test opens the bookshelf through NovelSdkManager and inspects the resulting
 * IreaderApplication, the startActivity broadcast, a service start and work posted to the main
 * thread. It then builds the screen from the started intent. The other tests draw the main tab
 * host and the tab strip to bitmaps and read pixel colours to find the bottom bar and the tab
 * indicator.
 */
package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.NovelSdkManager;

/**
 * The reader opened from the app through NovelSdkManager: its application part on the app's context, and the
 * bookshelf screen with its main tab host and bottom tab strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityBookShelfTest {
    private ActivityController<ActivityBookShelf> controller;

    @After
    public void tearDown() {
        // Only tests that built a screen set controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void readerIsSetUpOnTheAppsContextAndOpensTheBookshelf() {
        Application app = RuntimeEnvironment.getApplication();
        NovelSdkManager.openBookShelf(app);

        IreaderApplication reader = (IreaderApplication) APP.getAppContext();
        assertSame(reader, IreaderApplication.getInstance());
        // The reader's application wraps the host app as its base context and returns the same
        // Resources and ClassLoader.
        assertSame(app, reader.getBaseContext());
        assertSame(app.getResources(), reader.getResources());
        assertSame(app.getClassLoader(), reader.getClassLoader());
        // Each context gets an inflater bound to itself, so the reader's inflater is not the
        // app's.
        assertSame(reader, LayoutInflater.from(reader).getContext());
        assertSame(app, LayoutInflater.from(app).getContext());

        Intent broadcast = null;
        // The loop keeps the last broadcast whose action is startActivity, so if several were
        // sent, the latest one is checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            broadcast = "startActivity".equals(sent.getAction()) ? sent : broadcast;
        }
        assertTrue(broadcast.getBooleanExtra("hasComponent", false));
        assertEquals(app.getPackageName(), broadcast.getPackage());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityBookShelf.class.getName(), started.getComponent().getClassName());

        // The service is named with the package com.chaozh.iReaderFree. The recorded start carries
        // the app's own package name and the same class.
        reader.startService(new Intent().setClassName("com.chaozh.iReaderFree", "com.torbedor.iReader.Svc"));
        assertEquals(new ComponentName(app.getPackageName(), "com.torbedor.iReader.Svc"),
                shadowOf(app).getNextStartedService().getComponent());

        final List<String> ran = new ArrayList<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Called from a worker thread, runOnMainThread queues the runnable on the main
                // looper instead of running it at once. The list is still empty after join and
                // gets its one entry only when the looper is idled.
                IreaderApplication.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ran.add(Thread.currentThread().getName());
                    }
                });
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(ran.isEmpty());
        ReaderTestSupport.idle(0);
        assertEquals(1, ran.size());

        controller = Robolectric.buildActivity(ActivityBookShelf.class, started).setup();
        NightAnimateMainTabFrameLayout host = controller.get().findViewById(R.id.main_tab_host);
        // The host has two tabs: the first holds the bookshelf title and the second starts hidden.
        // An index past the end returns null.
        assertEquals(2, host.getTabCount());
        assertNotNull(host.getTab(0).findViewById(R.id.bookshelf_title));
        assertEquals(View.GONE, host.getTab(1).getVisibility());
        assertNull(host.getTab(2));
    }

    @Test
    public void mainTabHostDrawsItsBottomBarInterceptsEdgeTouchesAndDrawsAfterClearTabs() {
        controller = ReaderTestSupport.openBookShelf();
        NightAnimateMainTabFrameLayout host = controller.get().findViewById(R.id.main_tab_host);
        int width = host.getWidth();
        int height = host.getHeight();
        int bar = host.getResources().getDimensionPixelSize(R.dimen.bookshelf_bottom_tab_height);
        Bitmap drawn = draw(host);
        // x = 2, at half the bar's height above the bottom edge, lies inside the bottom bar, which
        // is painted 0xFFF4F4F4.
        assertEquals(0xFFF4F4F4, drawn.getPixel(2, height - bar / 2));
        // Two px above the bar in the middle, the blue channel is below 0xF0, so something darker
        // than the bar is drawn there.
        assertTrue(Integer.toHexString(drawn.getPixel(width / 2, height - bar - 2)),
                (drawn.getPixel(width / 2, height - bar - 2) & 0xFF) < 0xF0);

        // Down touches 5 px in from the left or right edge at the bottom are intercepted. Touches
        // in the middle of the bottom or near the top-left go on to the children.
        assertTrue(host.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, height - 5, 0)));
        assertTrue(host.onInterceptTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width - 5, height - 5, 0)));
        assertFalse(host.onInterceptTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, height - 5, 0)));
        assertFalse(host.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0)));

        // After clearTabs no tab is left, and the emptied host can still be drawn.
        host.clearTabs();
        assertNull(host.getTab(0));
        draw(host);
    }

    /**
     * The x of the middle of the indicator drawn on the strip's bottom row.
     */
    private static int indicatorCenter(ZYTabView strip) {
        // Averages the x of every bottom-row pixel that matches the accent colour, or returns -1
        // when there is none. For example, accent pixels at x = 150..210 give 180.
        Bitmap drawn = draw(strip);
        int accent = strip.getResources().getColor(R.color.color_common_text_accent);
        int sum = 0;
        int count = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            if (drawn.getPixel(x, drawn.getHeight() - 1) == accent) {
                sum += x;
                count++;
            }
        }
        return count == 0 ? -1 : sum / count;
    }

    @Test
    public void tabStripShowsItsTabsAndAClickShowsTheTabAndMovesTheIndicator() {
        controller = ReaderTestSupport.openBookShelf();
        NightAnimateMainTabFrameLayout host = controller.get().findViewById(R.id.main_tab_host);
        ZYTabView strip = controller.get().findViewById(R.id.main_tab_bar);
        TextView shelf = (TextView) strip.getChildAt(0);
        TextView store = (TextView) strip.getChildAt(1);
        assertEquals("书架", shelf.getText().toString());
        assertEquals("书城", store.getText().toString());
        int half = strip.getWidth() / 2;
        // The indicator starts under the first tab. For a strip 720 px wide, half is 360 and the
        // indicator centre is near 180, within 2 px.
        assertEquals(half / 2, indicatorCenter(strip), 2);

        store.performClick();
        ReaderTestSupport.idle(20);
        assertEquals(View.GONE, host.getTab(0).getVisibility());
        assertEquals(View.VISIBLE, host.getTab(1).getVisibility());
        int accent = strip.getResources().getColor(R.color.color_common_text_accent);
        assertEquals(accent, store.getCurrentTextColor());
        assertEquals(strip.getResources().getColor(R.color.color_common_text_primary), shelf.getCurrentTextColor());
        // After the click the indicator sits under the second tab, near 540 for a 720 px strip.
        assertEquals(half + half / 2, indicatorCenter(strip), 2);
    }
}
