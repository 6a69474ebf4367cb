package unnamed;

import android.support.design.widget.AppBarLayout;

/**
 * Told of the app bar's offset when it has changed since the last time (the app bar also reports an offset it
 * already had, on each layout).
 */
public abstract class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Null until the first report, so the first offset always passes through.
     */
    private Integer lastOffset;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Comparing an Integer with an int unboxes it, so equal offsets count as the same.
        if (lastOffset == null || lastOffset != verticalOffset) {
            lastOffset = verticalOffset;
            onOffsetUpdated(appBarLayout, verticalOffset);
        }
    }

    public abstract void onOffsetUpdated(AppBarLayout appBarLayout, int verticalOffset);
}
