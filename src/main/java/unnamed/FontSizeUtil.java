/*
 * Holds the app's text size level and the ratio between the system font scale and screen density,
 * and notifies registered listeners when the level changes. getFontSize reads the level from
 * ConfigPrefs on first use and falls back to 1; adjustFontSize turns the level into an offset of
 * -2, 0, +2 or +4. Listeners are held through weak references, and cleared ones are pruned during
 * setFontSize and removeFontSizeListener. The static state has no locking.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.Dimension;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FontSizeUtil {
    /**
     * -1 means the level has not been loaded yet.
     */
    private static int fontSize = -1;
    private static float densityScale = 1.0F;
    private static final List<WeakReference<FontSizeUtil.FontSizeListener>> fontSizeListeners = new LinkedList();

    public static void refreshDensityScale() {
        Resources res = AppConfig.getInstance().getApplication().getResources();
        if(res != null) {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            // scaledDensity / density gives the user's font scale; for example 3.3 / 3.0 = 1.1.
            densityScale = displayMetrics.scaledDensity / displayMetrics.density;
        }

    }

    public static float getDensityScale() {
        return densityScale;
    }

    public static float adjustForDensity(float size) {
        // Only a ratio more than 0.2 away from 1 changes the size. For example, ratio 1.3 gives 16
        // / 1.1 ≈ 14.55, ratio 0.7 gives 16 / 0.75 ≈ 21.33, and ratio 1.1 leaves 16 unchanged.
        return Math.abs(densityScale - 1.0F) > 0.2F ? (densityScale < 1.0F ? size / (densityScale + 0.05F) : size / (densityScale - 0.2F)) : size;
    }

    public static float restoreDensity(float size) {
        // Divides by the full ratio, e.g. 16 / 1.3 ≈ 12.31. A ratio of 0.2 or less returns the
        // size unchanged.
        return densityScale > 0.2F ? size / densityScale : size;
    }

    /**
     * A missing or negative stored level becomes 1 and is written back. Once a level of zero or
     * more is cached, ConfigPrefs is not read again.
     */
    public static int getFontSize() {
        if(fontSize < 0) {
            fontSize = ConfigPrefs.getInt("font_size", -1);
        }
        if(fontSize < 0) {
            fontSize = 1;
            ConfigPrefs.putInt("font_size", fontSize);
        }
        return fontSize;
    }

    /**
     * Changes only the cached level; ConfigPrefs is not written here.
     */
    public static void setFontSize(int size) {
        fontSize = size;
        if(!fontSizeListeners.isEmpty()) {
            // Walking backwards lets remove(i) drop cleared references without skipping the next
            // entry; listeners are called newest first.
            for(int i = fontSizeListeners.size() - 1; i >= 0; --i) {
                FontSizeUtil.FontSizeListener listener = fontSizeListeners.get(i).get();
                if(listener == null) {
                    fontSizeListeners.remove(i);
                } else {
                    listener.onFontSizeChange();
                }
            }
        }
    }

    @Dimension(unit = 0)
    public static float getTitleFontSize() {
        return adjustFontSize(17.0F);
    }

    @Dimension(unit = 0)
    public static float getBodyFontSize() {
        return adjustFontSize(16.0F);
    }

    @Dimension(unit = 0)
    public static float adjustFontSize(@Dimension(unit = 0) float original) {
        // Example: level 3 turns 17 into 21. Levels outside 0 to 3 fall to default and keep the
        // size.
        switch(getFontSize()) {
            case 0:
                original -= 2.0F;
                break;
            case 1:
            default:
                break;
            case 2:
                original += 2.0F;
                break;
            case 3:
                original += 2.0F * 2.0F;
        }

        return original;
    }

    public static void addFontSizeListener(FontSizeUtil.FontSizeListener listener) {
        // Adding the same listener twice gives two entries and two callbacks;
        // removeFontSizeListener drops every matching entry.
        fontSizeListeners.add(new WeakReference(listener));
    }

    public static void removeFontSizeListener(FontSizeUtil.FontSizeListener listener) {
        if(!fontSizeListeners.isEmpty()) {
            for(int i = fontSizeListeners.size() - 1; i >= 0; --i) {
                FontSizeUtil.FontSizeListener l = fontSizeListeners.get(i).get();
                if(l == null || l == listener) {
                    fontSizeListeners.remove(i);
                }
            }
        }

    }

    public interface FontSizeListener {
        void onFontSizeChange();
    }
}
