/*
 * These tests write two solid-colour PNGs and a two-chapter text book whose first chapter holds a
 * [gallery] block of three entries, one of which names a file that was never written. They put the
 * book in the bookshelf's booklist and open it from there, so the reading page lays the gallery
 * out when it is first shown. Each test reaches the GalleryManager through the book activity's
 * fragment and checks it in MODE_FRAME, sized by the book view's gallery rect, and in MODE_PINCH,
 * full screen with its bottom bar. tearDown clears the read config's mLanguage flag, which one
 * test sets on the config shared through ConfigMgr.getInstance(), so the flag does not carry into
 * later tests.
 */
package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.PinchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The reading page's picture gallery, from a book opened on the bookshelf: in its frame on the page with its badge,
 * then full screen with its caption bar, and the keys it takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryManagerTest {
    /**
     * Kept so that tearDown can destroy the shelf the book was opened from.
     */
    private ActivityController<ActivityBookShelf> shelf;
    private ActivityController<Activity_BookBrowser_TXT> book;

    @Before
    public void setUp() throws IOException {
        // Both pictures are 300 by 200 and filled with one colour, so a test can tell them apart
        // by width and colour.
        picture("a.png", 0xFFCC3333);
        picture("b.png", 0xFF33CC33);
        // Each gallery line reads file|title|caption: a.png has both, b.png has a title but an
        // empty caption, and missing.png has neither and no file, which gives the pager a count of
        // 3.
        String path = ReaderTestSupport.writeBook("山海.txt", "第1章 山\n山很高。\n[gallery]\na.png|山顶|云在山顶上\n"
                + "b.png|山谷|\nmissing.png||\n[/gallery]\n第2章 海\n海很蓝。\n");
        ContentValues row = new ContentValues();
        row.put("name", "山海");
        row.put("path", path);
        // The row must be in booklist before the shelf opens, so that index 0 in openBook names
        // this book.
        ReaderTestSupport.putRows("booklist", row);
        shelf = ReaderTestSupport.openBookShelf();
        book = ReaderTestSupport.openBook(shelf, 0);
    }

    @After
    public void tearDown() {
        ConfigMgr.getInstance().getReadConfig().mLanguage = false;
        // Teardown runs in reverse of the opening order: the book first, then the shelf it came
        // from.
        book.pause().stop().destroy();
        shelf.pause().stop().destroy();
    }

    private static void picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The gallery is looked up on each call through activity, fragment and mGallery, so it always
     * belongs to the book now open.
     */
    private GalleryManager gallery() {
        return book.get().mFragment.mGallery;
    }

    /**
     * The text the frame draws over its pictures.
     */
    private String badge() {
        // Only the drawText(String, float, float, Paint) overload is captured, and everything else
        // goes to a 720 by 1280 bitmap. All captured texts are joined, so a badge drawn as one
        // string reads "1 / 3".
        final StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        };
        gallery().layout.draw(canvas);
        return drawn.toString();
    }

    /**
     * Pager pages carry their index as view id. A page with no drawable would throw here, so a
     * null result means the page holds a BitmapDrawable without a bitmap.
     */
    private static Bitmap picture(ViewPager pager, int page) {
        return ((BitmapDrawable) ((ImageView) pager.findViewById(page)).getDrawable()).getBitmap();
    }

    private String text(int id) {
        return ((TextView) gallery().layout.findViewById(id)).getText().toString();
    }

    /**
     * Only an ACTION_DOWN is dispatched, and the result says whether the activity consumed it.
     */
    private boolean key(int code) {
        return book.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void theChaptersGallerySitsInItsFrameOnThePageWithItsBadge() {
        GalleryManager gallery = gallery();
        assertTrue(gallery.isShown());
        Rect frame = book.get().mFragment.mBookView.getGalleryRect();
        // In frame mode the layout's params copy the gallery rect: width and height from its size,
        // and the margins from its left and top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gallery.layout.getLayoutParams();
        assertEquals(frame.width(), params.width);
        assertEquals(frame.height(), params.height);
        assertEquals(frame.left, params.leftMargin);
        assertEquals(frame.top, params.topMargin);
        // The gallery is added to the activity's content view, not inside the book view.
        assertSame(book.get().findViewById(android.R.id.content), gallery.layout.getParent());
        ViewPager pager = gallery.layout.findViewById(R.id.gallery_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The badge is the 1-based position over the count: item 0 of 3 reads "1 / 3", and item 2
        // reads "3 / 3".
        assertEquals("1 / 3", badge());
        assertEquals(View.GONE, gallery.layout.findViewById(R.id.gallery_bottom_ll).getVisibility());

        pager.setCurrentItem(2);
        ReaderTestSupport.idle(0);
        assertEquals("3 / 3", badge());
        // A picture that can't be read shows none.
        assertNull(picture(pager, 2));
        // b.png sits on page 1 with its full 300 pixel width.
        assertEquals(300, picture(pager, 1).getWidth());
    }

    @Test
    public void aTappedPictureOpensFullScreenWithItsPagesCaptionAndDismissesOnBack() {
        GalleryManager gallery = gallery();
        Rect frame = book.get().mFragment.mBookView.getGalleryRect();
        ((ViewPager) gallery.layout.findViewById(R.id.gallery_viewpager)).findViewById(0).performClick();
        ReaderTestSupport.idle(500);
        assertEquals(GalleryManager.MODE_PINCH, gallery.mode);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, gallery.layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, gallery.layout.getLayoutParams().height);
        PinchImageView picture = gallery.getCurrentImageView();
        // The delta of 0 demands exact equality, so the picture opens at its starting scale, not
        // zoomed.
        assertEquals(picture.mStartingScale, picture.mScaleAdjust, 0f);
        assertEquals(View.VISIBLE, gallery.layout.findViewById(R.id.gallery_bottom_ll).getVisibility());
        assertEquals("山顶", text(R.id.gallery_bottom_title));
        assertEquals("云在山顶上", text(R.id.gallery_bottom_content));
        // The index and the " / 3" count are separate views in the bar.
        assertEquals("1", text(R.id.gallery_bottom_index));
        assertEquals(" / 3", text(R.id.gallery_bottom_count));

        // The bar tells of the picture shown: a title without a caption shows as the caption.
        ViewPager pager = gallery.layout.findViewById(R.id.gallery_viewpager);
        pager.setCurrentItem(1);
        ReaderTestSupport.idle(500);
        assertEquals("2", text(R.id.gallery_bottom_index));
        // b.png has an empty caption, so the title view is hidden and the title text moves to the
        // caption view.
        assertEquals(View.GONE, gallery.layout.findViewById(R.id.gallery_bottom_title).getVisibility());
        assertEquals("山谷", text(R.id.gallery_bottom_content));

        // The flag is read when the page changes, so going back to page 0 gives converted text: 山顶
        // becomes 山頂 and 云 becomes 雲.
        ConfigMgr.getInstance().getReadConfig().mLanguage = true;
        pager.setCurrentItem(0);
        ReaderTestSupport.idle(500);
        assertEquals("山頂", text(R.id.gallery_bottom_title));
        assertEquals("雲在山頂上", text(R.id.gallery_bottom_content));

        // The volume and search keys are swallowed; the page stays.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        // Both keys return true. Volume down would otherwise turn the page, as the last test
        // shows, so no insert page appears and the mode stays pinch.
        assertTrue(key(KeyEvent.KEYCODE_SEARCH));
        ReaderTestSupport.idle(100);
        assertFalse(book.get().mFragment.isInsertPageAdShowing());
        assertEquals(GalleryManager.MODE_PINCH, gallery.mode);

        // Back shrinks the picture into its frame, where the gallery shows again.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        ReaderTestSupport.idle(500);
        // Back is consumed by the gallery, so the activity is not finishing.
        assertFalse(book.get().isFinishing());
        assertEquals(GalleryManager.MODE_FRAME, gallery.mode);
        assertTrue(gallery.isShown());
        assertEquals(frame.width(), gallery.layout.getLayoutParams().width);
        // The pager was set back to item 0 before Back, so the frame's badge reads "1 / 3".
        assertEquals("1 / 3", badge());
    }

    @Test
    public void inItsFrameTheGalleryTakesNoKeysAndAPageWithoutItShowsNothing() {
        GalleryManager gallery = gallery();
        ViewGroup content = book.get().findViewById(android.R.id.content);
        // In frame mode handleKey returns false, which leaves Back to the activity.
        assertFalse(gallery.handleKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The volume key turns the page: the insert page before chapter 2, then chapter 2, without the gallery.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderTestSupport.idle(100);
        // On the insert page the gallery is hidden and its layout has left the content view, so
        // only one child remains.
        assertFalse(gallery.isShown());
        assertEquals(1, content.getChildCount());
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderTestSupport.idle(100);
        // Chapter indexes are 0-based, so index 1 is chapter 2, which holds no gallery.
        assertEquals(1, book.get().mFragment.mCore.getChapterIndexCur());
        assertFalse(gallery.isShown());

        // The engine has no info of the gallery on this page.
        gallery.show(new Rect(0, 0, 100, 100), GalleryManager.MODE_FRAME, 0, 0, true);
        assertFalse(gallery.isShown());
        assertEquals(1, content.getChildCount());
    }
}
