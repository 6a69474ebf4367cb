package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A scroller that moves a ViewPager from page to page over a fixed, slower time than its own.
 */
public class ViewPagerScroller extends Scroller {
    private static final String TAG = "ViewPagerScroller";
    /**
     * Every page change takes this long, whatever duration ViewPager asks for.
     */
    private static final int SCROLL_DURATION_MS = 800;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    /**
     * Puts this scroller in place of the pager's own. ViewPager has no setter for it, so its mScroller
     * field is set by reflection; if that fails, the pager keeps its scroller.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            // This field name belongs to ViewPager's internals; if it is renamed, the catch below
            // keeps the default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LegacyLogger.warn(TAG, "cannot set the pager's scroller: " + e);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would use Scroller's default duration; this gives it the same
        // fixed time.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
    }
}
