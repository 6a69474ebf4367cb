package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales pager pages down the further they are from the centre of the pager, so the centred page
 * stands out from the partly shown pages beside it.
 */
public class CenterScalePageTransformer implements ViewPager.PageTransformer {
    /**
     * A page one page width or more from the centre is drawn at 85% size.
     */
    private static final float MIN_SCALE = 0.85f;
    private final ViewPager viewPager;

    public CenterScalePageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // The position ViewPager passes ignores its padding, so it is measured again from the
        // pager's content area: 0 is centred, -1 and 1 are one page width to either side.
        int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // Before the pager is measured, the width is 0 and the position ViewPager passed is kept,
        // which avoids dividing by zero.
        if (clientWidth > 0) {
            position = (float) (page.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft()) / clientWidth;
        }
        // The offset is clamped so that farther pages stay at MIN_SCALE: position -0.5 gives scale
        // 0.925.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        // Pages shrink towards the centre page, so the gap between them stays small.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
