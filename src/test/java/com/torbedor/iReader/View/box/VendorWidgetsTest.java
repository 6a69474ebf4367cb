/*
 * Checks the vendor widgets by faking the device brand with ShadowBuild and forcing
 * Build.VERSION.SDK_INT to 19, then comparing their behaviour before and after. On vivo, the
 * compat text view and relative layout replace a colour, size or background they are given with
 * values from their preference attributes. On Sony, the check box keeps its own button drawable.
 * The last test draws the bookshelf's title bar with its WaveDrawable background and checks the
 * pixels for the set colour and for movement over time.
 */
package com.torbedor.iReader.View.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.ui.view.WaveDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reader's vendor widget workarounds, on the brands and versions they name, and the waves of the bookshelf's title
 * bar, in the reader opened from the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VendorWidgetsTest {
    private ActivityController<ActivityBookShelf> controller;
    private ActivityBookShelf shelf;
    /**
     * JUnit builds a new test instance for each test, so this field is read before that test calls
     * device, and tearDown can restore the real level.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        controller = ReaderTestSupport.openBookShelf();
        shelf = controller.get();
    }

    @After
    public void tearDown() {
        // SDK_INT is changed by reflection, and putting it back keeps the forced level 19 out of
        // later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        controller.pause().stop().destroy();
    }

    /**
     * Makes the device one of the brand on Android 4.4 (until tearDown).
     */
    private static void device(String brand) {
        ShadowBuild.setBrand(brand);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
    }

    @Test
    public void vivoBelowAndroid5TakesTheTextColourSizeAndBackgroundFromThePreferenceAttributes() {
        AttributeSet textAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ireader_v1_preferenceTextColor, "#FF00FF00")
                .addAttribute(R.attr.ireader_v1_preferenceTextSize, "30px").build();
        ZyCompatTextView text = new ZyCompatTextView(shelf, textAttrs);
        AttributeSet rowAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ireader_v1_preferenceItemBg, "#FF0000FF").build();
        ZyCompatRelativeLayout row = new ZyCompatRelativeLayout(shelf, rowAttrs);
        ZyCompatRelativeLayout plainRow = new ZyCompatRelativeLayout(shelf, Robolectric.buildAttributeSet().build());

        // Before device is called the brand is not vivo, so values pass through unchanged. This is
        // the baseline for the vivo case.
        text.setTextColor(Color.BLACK);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        row.setBackground(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());

        device("vivo");
        text.setTextColor(Color.BLACK);
        // On vivo at level 19, the colour passed in is ignored and the attribute's #FF00FF00
        // (Color.GREEN) is used. In the same way, the 10 px size becomes the attribute's 30px.
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        assertEquals(30f, text.getTextSize(), 0.01f);
        // setTextColorRaw applies the colour it is given, even on vivo.
        text.setTextColorRaw(Color.BLACK);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        row.setBackground(new ColorDrawable(Color.RED));
        assertEquals(Color.BLUE, ((ColorDrawable) row.getBackground()).getColor());
        plainRow.setBackground(new ColorDrawable(Color.RED));
        // On vivo, a row without the background attribute ends up with no background at all, not
        // with the drawable passed in.
        assertNull(plainRow.getBackground());

        // The level stays at 19, so changing only the brand shows that the override depends on
        // vivo.
        ShadowBuild.setBrand("samsung");
        text.setTextColor(Color.BLACK);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }

    @Test
    public void sonyBelowAndroid5KeepsItsOwnCheckDrawable() {
        ZyCheckBox box = new ZyCheckBox(shelf);
        Drawable other = new ColorDrawable(Color.RED);
        box.setButtonDrawable(other);
        assertSame(other, box.getButtonDrawable());

        device("Sony");
        box.setButtonDrawable(other);
        Drawable own = box.getButtonDrawable();
        // On Sony at level 19 the drawable passed in is not kept. The box's own drawable has 40 x
        // 40 px bounds.
        assertNotSame(other, own);
        assertEquals(40, own.getBounds().width());
        assertEquals(40, own.getBounds().height());
    }

    @Test
    public void titleBarShowsTwoMovingWavesInTheColourSet() {
        View title = shelf.findViewById(R.id.bookshelf_title);
        WaveDrawable wave = (WaveDrawable) title.getBackground();
        wave.setColor(Color.RED);
        wave.start();
        Bitmap first = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        title.draw(new Canvas(first));
        title.draw(new Canvas(first));
        // At row 1, mid-width, the fully opaque wave shows exactly the set colour.
        assertEquals(Color.RED, first.getPixel(title.getWidth() / 2, 1));
        boolean lighter = false;
        for (int x = 0; x < title.getWidth(); x++) {
            for (int y = 0; y < title.getHeight(); y++) {
                int pixel = first.getPixel(x, y);
                // 76 is 30% of 255, rounded down. A tolerance under 3 allows for blending while
                // still telling the lighter second wave apart from the solid one.
                lighter |= Color.red(pixel) == 255 && Math.abs(Color.alpha(pixel) - 76) < 3;
            }
        }
        assertTrue("the second wave at 30%", lighter);

        ReaderTestSupport.idle(500);
        Bitmap later = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        title.draw(new Canvas(later));
        title.draw(new Canvas(later));
        boolean moved = false;
        // A single column a quarter of the way across is enough to show that the waves shifted
        // after 500 ms of main-looper time.
        int x = title.getWidth() / 4;
        for (int y = 0; y < title.getHeight(); y++) {
            moved |= first.getPixel(x, y) != later.getPixel(x, y);
        }
        assertTrue(moved);
    }
}
