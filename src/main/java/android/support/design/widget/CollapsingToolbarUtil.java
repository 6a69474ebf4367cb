package android.support.design.widget;

import android.util.TypedValue;

/**
 * Reaches CollapsingToolbarLayout's title helper, which the design library keeps to its own package.
 */
public class CollapsingToolbarUtil {
    /**
     * Sets the title's text size, in sp, when expanded and when collapsed.
     */
    public static void setTextHelperTextSize(CollapsingToolbarLayout layout, float expandedSize, float collapsedSize) {
        // scaledDensity includes the user's font-size setting, so 16 sp at scaledDensity 2.0
        // becomes 32 px for the helper.
        float scaledDensity = layout.getResources().getDisplayMetrics().scaledDensity;
        layout.collapsingTextHelper.setExpandedTextSize(expandedSize * scaledDensity);
        layout.collapsingTextHelper.setCollapsedTextSize(collapsedSize * scaledDensity);
    }
}
