/*
 * Checks FontSizeUtil's font levels stored in ConfigPrefs, where each level changes the title size
 * by 2 points, and the listeners it tells on a change. It also checks how the system font scale is
 * read and divided out of sizes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontSizeUtilTest {

    @Test
    public void levelsStepTitleAndBodyByTwoFromTheStoredDefaultOne() {
        // Reading the level with nothing stored gives 1 and also stores 1 under font_size.
        assertEquals(1, FontSizeUtil.getFontSize());
        assertEquals(1, ConfigPrefs.getInt("font_size", -1));
        // The title sizes 15, 17 and 21 for levels 0, 1 and 3 fit 15 plus 2 per level.
        assertEquals(17f, FontSizeUtil.getTitleFontSize(), 0f);
        final int[] told = new int[1];
        FontSizeUtil.FontSizeListener listener = new FontSizeUtil.FontSizeListener() {
            @Override
            public void onFontSizeChange() {
                told[0]++;
            }
        };
        FontSizeUtil.addFontSizeListener(listener);
        FontSizeUtil.setFontSize(3);
        assertEquals(1, told[0]);
        assertEquals(21f, FontSizeUtil.getTitleFontSize(), 0f);
        assertEquals(20f, FontSizeUtil.getBodyFontSize(), 0f);
        // The listener is still registered, so this change brings the count to 2; the change after
        // removal leaves it at 2.
        FontSizeUtil.setFontSize(0);
        assertEquals(15f, FontSizeUtil.getTitleFontSize(), 0f);
        FontSizeUtil.removeFontSizeListener(listener);
        FontSizeUtil.setFontSize(1);
        assertEquals(2, told[0]);
    }

    @Test
    public void theSystemFontScaleIsDividedOut() {
        RuntimeEnvironment.setFontScale(1.3f);
        // The scale is read again only on refresh; the later reset to 1 needs the same call.
        FontSizeUtil.refreshDensityScale();
        assertEquals(1.3f, FontSizeUtil.getDensityScale(), 0.001f);
        // restoreDensity divides by the scale: 13 / 1.3 = 10.
        assertEquals(10f, FontSizeUtil.restoreDensity(13f), 0.001f);
        // At scale 1.3, the expected adjusted size is 16 / 1.1, not 16 / 1.3.
        assertEquals(16f / 1.1f, FontSizeUtil.adjustForDensity(16f), 0.01f);
        RuntimeEnvironment.setFontScale(1f);
        FontSizeUtil.refreshDensityScale();
        assertEquals(16f, FontSizeUtil.adjustForDensity(16f), 0f);
    }
}
