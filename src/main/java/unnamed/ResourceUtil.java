/*
 * Reads colours, drawables, strings, dimensions and display metrics through the Context held by
 * AppConfig, so that context must be set before any call. Colours and drawables go through
 * ContextCompat, which on newer platforms resolves them against the context's theme.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

/**
 * The application's resources.
 */
public class ResourceUtil {
    private static Resources resources() {
        return AppConfig.getInstance().getContext().getResources();
    }

    public static int getColor2(int colorRes) {
        return ContextCompat.getColor(AppConfig.getInstance().getContext(), colorRes);
    }

    public static Drawable getDrawable2(int drawableRes) {
        return ContextCompat.getDrawable(AppConfig.getInstance().getContext(), drawableRes);
    }

    public static String getString3(int stringRes) {
        return resources().getString(stringRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        // Rounds the dimension to whole pixels, and any nonzero size gives at least 1 pixel.
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return resources().getDisplayMetrics();
    }
}
