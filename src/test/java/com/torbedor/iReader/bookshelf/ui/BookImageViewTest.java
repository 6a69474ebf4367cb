/*
 * Checks the bookshelf's BookImageView covers: what each one shows, the bounce that delays opening
 * a tapped book, the lift and settle around the long-press details dialog, and late cover images.
 * Books are put into the booklist table before the shelf opens. openShelf waits until the first
 * cover shows its image. The tests then advance time by idling the main looper and read
 * animationState, pendingAnimation and the cover's listeners. Started activities are taken from
 * the application's shadow one at a time, so a null means nothing more was started.
 */
package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shelf's covers, opened from the app: each book's cover image or its name, the bounce of a tapped cover before
 * its book opens, the lift and settling around the book-details panel, and cover images that come too late.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookImageViewTest {
    /**
     * A cover whose centre shows this colour is showing its image.
     */
    public static final int COVER_COLOR = 0xFF3366CC;
    private ActivityController<ActivityBookShelf> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A solid image file in the app's cache folder.
     */
    public static String image(String name, int color) throws IOException {
        // PNG keeps the colour exact, so the centre pixel can be compared with COVER_COLOR
        // directly.
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static ContentValues book(String name, String cover) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("path", "/sdcard/books/" + name + ".txt");
        // A null cover path leaves the book without an image, so its cover draws the plain
        // bookshelf colour.
        row.put("coverpath", cover);
        return row;
    }

    public static int center(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Opens the shelf and waits until the first cover shows its image; the covers.
     */
    private BookImageView[] openShelf() throws InterruptedException {
        controller = ReaderTestSupport.openBookShelf();
        GridView grid = controller.get().findViewById(R.id.bookshelf_grid);
        BookImageView[] covers = new BookImageView[grid.getChildCount()];
        for (int i = 0; i < covers.length; i++) {
            covers[i] = (BookImageView) grid.getChildAt(i);
        }
        // Polls up to 200 times. Each round advances the main looper 10 ms and sleeps 10 ms, so
        // work outside the main looper can progress. If the image never shows, the covers are
        // returned anyway.
        for (int i = 0; i < 200 && center(covers[0]) != COVER_COLOR; i++) {
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
        }
        return covers;
    }

    @Test
    public void coversShowTheShelfsBooksAndATappedCoverBouncesAndIsResetBeforeItsBookOpens() throws Exception {
        ReaderTestSupport.putRows("booklist", book("Dune", image("dune.png", COVER_COLOR)), book("Emma", null));
        BookImageView[] covers = openShelf();
        assertEquals(2, covers.length);
        assertEquals(COVER_COLOR, center(covers[0]));
        assertEquals(covers[1].getResources().getColor(R.color.bookshelf_cover_plain), center(covers[1]));

        covers[1].performClick();
        ReaderTestSupport.idle(0);
        assertEquals(1, covers[1].animationState);
        assertNotNull(covers[1].pendingAnimation);
        // A second tap during the bounce must not open the book a second time; only one started
        // activity is found below.
        covers[1].performClick();
        ReaderTestSupport.idle(250);
        Application app = RuntimeEnvironment.getApplication();
        // After 250 ms the bounce has ended, but the cover is still in state 1 and no book has
        // opened yet.
        assertTrue(covers[1].pendingAnimation.hasEnded());
        assertEquals(1, covers[1].animationState);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The reset takes another 100 ms. Only then does the state return to 0, the pending
        // animation clear, and the reading screen start with the book's path and FromShelf set.
        ReaderTestSupport.idle(100);
        assertEquals(0, covers[1].animationState);
        assertNull(covers[1].pendingAnimation);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_BookBrowser_TXT.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/books/Emma.txt", opened.getStringExtra("BookPathName"));
        assertTrue(opened.getBooleanExtra("FromShelf", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void twoCoversTappedOneAfterTheOtherEachOpenTheirOwnBookOnce() throws Exception {
        ReaderTestSupport.putRows("booklist", book("Dune", image("dune.png", COVER_COLOR)), book("Emma", null));
        BookImageView[] covers = openShelf();
        Application app = RuntimeEnvironment.getApplication();
        covers[0].performClick();
        ReaderTestSupport.idle(0);
        // Dune is tapped at 0 ms and Emma at 100 ms, and each opens 350 ms after its own tap (250
        // + 100). At 350 ms only Dune has opened. At 600 ms, 500 ms after its tap, Emma has opened
        // as well.
        ReaderTestSupport.idle(100);
        covers[1].performClick();
        ReaderTestSupport.idle(0);
        ReaderTestSupport.idle(250);
        assertEquals("/sdcard/books/Dune.txt", shadowOf(app).getNextStartedActivity().getStringExtra("BookPathName"));
        assertNull(shadowOf(app).getNextStartedActivity());
        ReaderTestSupport.idle(250);
        assertEquals("/sdcard/books/Emma.txt", shadowOf(app).getNextStartedActivity().getStringExtra("BookPathName"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLongPressedCoverLiftsBeforeTheDetailsShowAndSettlesWhenTheyClose() throws Exception {
        ReaderTestSupport.putRows("booklist", book("Dune", image("dune.png", COVER_COLOR)));
        BookImageView cover = openShelf()[0];
        final List<Integer> primary = new ArrayList<>();
        final List<Integer> secondary = new ArrayList<>();
        final BookImageView.AnimationStateListener shelf = cover.primaryAnimationListener;
        // The wrapper records each state and then forwards it to the shelf's own listener, so the
        // shelf still receives every state.
        cover.primaryAnimationListener = state -> {
            primary.add(state);
            shelf.onAnimationStateChanged(state);
        };
        cover.secondaryAnimationListener = secondary::add;

        assertTrue(cover.performLongClick());
        ReaderTestSupport.idle(200);
        // The lift reports states 1 and then 2 on the primary listener before the details dialog
        // shows. The secondary listener stays silent until the dialog is dismissed, then reports 1
        // and 2.
        assertEquals(Arrays.asList(1, 2), primary);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertNotNull(details.findViewById(R.id.book_detail_view_pager));
        assertTrue(secondary.isEmpty());

        details.dismiss();
        ReaderTestSupport.idle(200);
        assertEquals(Arrays.asList(1, 2), secondary);
    }

    @Test
    public void aCoverImageIsAppliedOnlyWhileItsKeyIsStillTheBooksCoverPath() throws Exception {
        String path = image("dune.png", COVER_COLOR);
        ReaderTestSupport.putRows("booklist", book("Dune", path));
        BookImageView cover = openShelf()[0];
        Bitmap newer = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        newer.eraseColor(0xFFCC3333);

        // A response keyed with an old path is dropped, so the cover keeps its first colour. Only
        // a response keyed with the book's current cover path replaces the image.
        new BookImageResponseListener(cover, BookImageView.POSITION_COVER)
                .onResponse(new ImageContainer(newer, path + ".old"), false);
        assertEquals(COVER_COLOR, center(cover));
        new BookImageResponseListener(cover, BookImageView.POSITION_COVER)
                .onResponse(new ImageContainer(newer, path), false);
        assertEquals(0xFFCC3333, center(cover));
    }
}
