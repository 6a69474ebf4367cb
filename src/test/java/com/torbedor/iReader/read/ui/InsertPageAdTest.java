package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrlBuilder;

/**
 * The insert page with its ad between a book's chapters, from a book opened on the bookshelf: touches shared between
 * the page and the ad, scaled into the ad, the click only for an ad that may take it, and the ad's close corner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InsertPageAdTest {
    private ActivityController<ActivityBookShelf> shelf;
    private ActivityController<Activity_BookBrowser_TXT> book;
    /**
     * The ad view's touches in order, as "ACTION x,y" with truncated coordinates.
     */
    private final List<String> adTouches = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContentValues row = new ContentValues();
        row.put("name", "三章");
        // Three chapters give two insert pages: one before chapter 2 and one before chapter 3.
        row.put("path", ReaderTestSupport.writeBook("三章.txt", "第1章 一\n甲。\n第2章 二\n乙。\n第3章 三\n丙。\n"));
        ReaderTestSupport.putRows("booklist", row);
        shelf = ReaderTestSupport.openBookShelf();
        book = ReaderTestSupport.openBook(shelf, 0);
    }

    @After
    public void tearDown() {
        book.pause().stop().destroy();
        shelf.pause().stop().destroy();
    }

    private BookBrowserFragment page() {
        return book.get().mFragment;
    }

    /**
     * A touch on the screen at the point of the page.
     */
    private void touch(int action, float x, float y) {
        int[] at = new int[2];
        page().mBookView.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // x and y are page points; the book view's offset in the window is added so the activity's
        // dispatch lands on that point.
        MotionEvent event = MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0);
        book.get().dispatchTouchEvent(event);
        event.recycle();
        // Runs posted work so each touch has taken effect before the next one.
        ReaderTestSupport.idle(0);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Turns to the insert page with a tap on the page's right; the ad's view, whose touches are noted.
     */
    private View turnToAd() {
        // 650 px lies in the right part of the 720 px page, which turns forward.
        tap(650, 300);
        assertTrue(page().isInsertPageAdShowing());
        View ad = book.get().findViewById(R.id.ad_container).findViewById(R.id.id_ad_type_page);
        assertEquals(View.VISIBLE, book.get().findViewById(R.id.ad_container).getVisibility());
        // Returning false only records the touch; the ad's own handling still runs.
        ad.setOnTouchListener((v, event) -> {
            adTouches.add(MotionEvent.actionToString(event.getAction()) + " " + (int) event.getX() + "," + (int) event.getY());
            return false;
        });
        return ad;
    }

    private static Intent nextStarted() {
        // Each call takes the intent off the queue, so a second call returns the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aClickableAdTakesATapInItsRectScaledToItsViewButNotInItsCloseCorner() {
        View ad = turnToAd();
        assertEquals(0, page().mCore.getChapterIndexCur());
        RectF rect = page().getInsertPageAdRect();
        // The ad's rect on the page keeps the ad view's aspect ratio and is centred across the
        // book view.
        assertEquals(1f * ad.getWidth() / ad.getHeight(), rect.width() / rect.height(), 0.01f);
        assertEquals(book.get().findViewById(R.id.bookview).getWidth() / 2f, rect.centerX(), 0.5f);

        // The close corner: the ad's top right, 60 x 40 dp.
        tap(rect.right - 20, rect.top + 20);
        assertNull(nextStarted());
        assertTrue(page().isInsertPageAdShowing());
        assertEquals("ACTION_DOWN " + (int) mapX(rect, ad, rect.right - 20) + "," + (int) mapY(rect, ad, rect.top + 20),
                adTouches.get(0));
        assertEquals("ACTION_CANCEL", adTouches.get(1).split(" ")[0]);

        // A tap low in the ad's left half goes to the ad, scaled from its place on the page to its view.
        adTouches.clear();
        float x = rect.left + 30;
        float y = rect.bottom - 10;
        tap(x, y);
        PointF mapped = new PointF(mapX(rect, ad, x), mapY(rect, ad, y));
        assertEquals("[ACTION_DOWN " + (int) mapped.x + "," + (int) mapped.y + ", ACTION_UP " + (int) mapped.x + ","
                + (int) mapped.y + "]", adTouches.toString());
        Intent landing = nextStarted();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals(ApiUrlBuilder.getBaseUrl() + "ad/landing?ad=0", landing.getDataString());
        // The page took no tap: it still shows the insert page.
        assertTrue(page().isInsertPageAdShowing());
        assertEquals(0, page().mCore.getChapterIndexCur());
    }

    @Test
    public void anAdThatMayNotBeClickedLeavesTheTapToThePageAndASwipeTurnsThePage() {
        View ad = turnToAd();
        RectF rect = page().getInsertPageAdRect();
        // A swipe that starts on the ad: the ad's touch is cancelled, the page turns to chapter 2.
        touch(MotionEvent.ACTION_DOWN, rect.centerX() + 100, rect.centerY());
        touch(MotionEvent.ACTION_MOVE, rect.centerX() - 100, rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX() - 100, rect.centerY());
        assertEquals("ACTION_CANCEL", adTouches.get(adTouches.size() - 1).split(" ")[0]);
        assertFalse(page().isInsertPageAdShowing());
        assertEquals(1, page().mCore.getChapterIndexCur());
        assertNull(nextStarted());
        assertEquals(View.GONE, book.get().findViewById(R.id.ad_container).getVisibility());

        // The next insert page's ad may not be clicked: a tap on its right goes to the page, which turns.
        adTouches.clear();
        View second = turnToAd();
        // Only an ad tagged "param_ad_can_click" takes a click; the second ad is not tagged.
        assertFalse("param_ad_can_click".equals(second.getTag()));
        rect = page().getInsertPageAdRect();
        // 80 px in from the bottom right lies outside the close corner and on the page's right,
        // where a tap turns forward.
        tap(rect.right - 80, rect.bottom - 80);
        assertEquals("[ACTION_DOWN " + (int) mapX(rect, second, rect.right - 80) + ","
                + (int) mapY(rect, second, rect.bottom - 80) + ", ACTION_CANCEL " + (int) mapX(rect, second, rect.right - 80)
                + "," + (int) mapY(rect, second, rect.bottom - 80) + "]", adTouches.toString());
        assertNull(nextStarted());
        assertFalse(page().isInsertPageAdShowing());
        assertEquals(2, page().mCore.getChapterIndexCur());
    }

    /**
     * Where a point of the ad's place on the page is in the ad's view (centred across, scaled from its top).
     */
    private float mapX(RectF rect, View ad, float x) {
        // Integer division comes before the conversion to float. The casts in both mappers copy
        // the page's truncations so the strings match exactly.
        float center = book.get().findViewById(R.id.bookview).getWidth() / 2;
        // With a 720 px page (centre 360), a 360 px wide rect and a 720 px wide ad, x = 370 maps
        // to 360 + 20 = 380.
        return (int) (center + (int) (ad.getWidth() * (x - center) / rect.width()));
    }

    private static float mapY(RectF rect, View ad, float y) {
        // y is measured from the truncated top and scaled by ad height over truncated rect height.
        // Top 100.7, y 150, height 200 and ad height 400 give 50 * 400 / 200 = 100.
        return (int) ((int) (y - (int) rect.top) * 1.0f * ad.getHeight() / (int) rect.height());
    }
}
