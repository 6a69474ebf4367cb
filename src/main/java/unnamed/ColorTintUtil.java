package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Tints the drawables shown beside a text view's text.
 */
public class ColorTintUtil {

    /**
     * Paints each compound drawable of the text view in the colour, keeping its shape. The drawables are
     * mutated first, so others loaded from the same resource keep their colours.
     */
    public static void tintCompoundDrawables(TextView textView, int color) {
        // Slots are left, top, right, bottom. Empty slots are null.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // SRC_IN keeps the drawable's alpha and replaces its colours with the one given.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        // Redraws so the filter shows at once.
        textView.invalidate();
    }
}
