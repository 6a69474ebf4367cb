/*
 * Checks that the night-shadow layouts darken their content only while the app's night_mode
 * preference is on, by reading the red channel of pixels drawn over white. Each test opens the
 * bookshelf screen, switches the preference with ConfigPrefs and redraws. The shelf's root frame
 * also switches the window's navigation bar colour. A shaded pixel reads 102 (40% of 255) within
 * 1, and an unshaded one reads 255.
 */
package com.torbedor.iReader.View.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ConfigPrefs;

/**
 * Night mode in the reader opened from the app: the night-shadow layouts follow the app's night-mode setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NightShadowTest {
    private ActivityController<ActivityBookShelf> controller;
    private ActivityBookShelf shelf;

    @Before
    public void setUp() {
        controller = ReaderTestSupport.openBookShelf();
        shelf = controller.get();
    }

    @After
    public void tearDown() {
        // Turns night mode back off, so each test begins in day mode.
        ConfigPrefs.putBoolean("night_mode", false);
        controller.pause().stop().destroy();
    }

    /**
     * The view drawn over white, 100 x 100 px unless laid out already.
     */
    private static Bitmap draw(View view) {
        // Views made with new have not been laid out and report width 0. Measuring and laying them
        // out at exactly 100 x 100 gives the bitmap a size and makes the (50, 50) reads fall in
        // the centre.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes 255 the reading for an unshaded pixel, so any shadow shows up
        // as a lower value.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    @Test
    public void shelfIsShadedAndItsNavigationBarDarkInNightModeOnly() {
        NightShadowFrameLayout root = shelf.findViewById(R.id.bookshelf_root);
        int x = root.getWidth() / 2;
        int y = root.getHeight() / 2;
        assertEquals(255, red(draw(root), x, y));
        assertEquals(Color.WHITE, shelf.getWindow().getNavigationBarColor());

        ConfigPrefs.putBoolean("night_mode", true);
        assertEquals(102, red(draw(root), x, y), 1);
        assertEquals(Color.BLACK, shelf.getWindow().getNavigationBarColor());

        ConfigPrefs.putBoolean("night_mode", false);
        assertEquals(255, red(draw(root), x, y));
        assertEquals(Color.WHITE, shelf.getWindow().getNavigationBarColor());
    }

    @Test
    public void linearAndRelativeShadowsDrawOnlyInNightModeTheLinearOneWithRoundCorners() {
        NightShadowLinearLayout linear = new NightShadowLinearLayout(shelf);
        linear.setCornerRadius(40, 40);
        NightShadowRelativeLayout relative = new NightShadowRelativeLayout(shelf);
        assertEquals(255, red(draw(linear), 50, 50));
        assertEquals(255, red(draw(relative), 50, 50));

        ConfigPrefs.putBoolean("night_mode", true);
        Bitmap rounded = draw(linear);
        assertEquals(102, red(rounded, 50, 50), 1);
        // With a corner radius of 40, the pixel at (1, 1) lies outside the rounded corner and
        // stays white. The relative layout has no rounding, so its (1, 1) is shaded.
        assertEquals(255, red(rounded, 1, 1));
        assertEquals(102, red(draw(relative), 1, 1), 1);
        // Turning the shadow off on one view leaves it unshaded, even though night mode is still
        // on.
        relative.setShadowEnabled(false);
        assertEquals(255, red(draw(relative), 50, 50));
    }

    @Test
    public void frameFadesItsShadowOutAndInThenFollowsTheNightSetting() {
        NightShadowFrameLayout root = shelf.findViewById(R.id.bookshelf_root);
        int x = root.getWidth() / 2;
        int y = root.getHeight() / 2;
        // Hiding the frame in day mode first draws it fully shaded and then fades the shadow out.
        // After 300 ms the animating flag is clear and the pixel is back to 255.
        root.onVisibilityChanged(false);
        assertEquals(102, red(draw(root), x, y), 1);
        ReaderTestSupport.idle(300);
        assertFalse(root.animating);
        assertEquals(255, red(draw(root), x, y));

        ConfigPrefs.putBoolean("night_mode", true);
        // With night mode on, showing the frame starts unshaded and fades the shadow in over the
        // same 300 ms.
        root.onVisibilityChanged(true);
        assertEquals(255, red(draw(root), x, y));
        ReaderTestSupport.idle(300);
        assertEquals(102, red(draw(root), x, y), 1);
    }
}
