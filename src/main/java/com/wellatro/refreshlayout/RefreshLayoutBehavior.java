package com.wellatro.refreshlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.RawAppBarBehavior;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app bar's behaviour in the refresh layouts: the header scrolls off with the content and back, and a fling that
 * the content does not take opens the header (flung down) or closes it (flung up). Its child is any View, in the
 * platform's older form of the nested scroll calls (without the scroll type), which subclasses override.
 */
public class RefreshLayoutBehavior extends RawAppBarBehavior {
    /**
     * The type of the latest newer-form call, which the older form passes on; touch until one
     * arrives.
     */
    private int scrollType = ViewCompat.TYPE_TOUCH;

    public RefreshLayoutBehavior() {
    }

    public RefreshLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // The type is kept, then the call goes through the older form, so a subclass that
        // overrides that form still runs.
        scrollType = type;
        onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed) {
        // Calls that arrive in the older form directly reuse the last recorded type.
        super.onNestedPreScroll(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed, scrollType);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX,
                                 float velocityY, boolean consumed) {
        // A fling the content took, or one with no vertical speed, is left alone; otherwise a
        // downward fling (negative velocity) opens the header and an upward one closes it,
        // animated.
        if (consumed || velocityY == 0) {
            return false;
        }
        ((AppBarLayout) child).setExpanded(velocityY < 0, true);
        return true;
    }
}
