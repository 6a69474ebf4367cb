package unnamed;

import android.util.DisplayMetrics;

/**
 * Screen sizes of the app's display.
 */
public class DensityUtil {
    /**
     * Read fresh on every call, so a configuration change shows in the next value.
     */
    private static DisplayMetrics metrics() {
        return AppConfig.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getPpi() {
        return metrics().densityDpi;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * The pixels of dp density-independent pixels, rounded.
     */
    public static int dp2px(float dp) {
        // Example: 8 dp at density 2.75 is 22 px; 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * getDensity());
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return ResourceUtil.getDimensionPixelSize(dimenRes);
    }

    /**
     * The scale of text sizes (sp) in pixels.
     */
    public static float getScaledDensity() {
        return metrics().scaledDensity;
    }
}
