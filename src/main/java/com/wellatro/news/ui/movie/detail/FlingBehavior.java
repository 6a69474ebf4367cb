/*
 * Coordinator behavior for an app bar that reshapes nested flings coming from a scrolling child.
 * Pre-flings are passed on at half speed, while flings are turned to match the last pre-scroll
 * direction and clamped in magnitude. onNestedPreScroll records that direction in scrolledDown,
 * which onNestedFling reads later, so the result depends on scroll events arriving before the
 * fling. The framework-facing overrides cast the child to AppBarLayout, so the behavior must be
 * attached to one.
 */
package com.wellatro.news.ui.movie.detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.refreshlayout.RefreshLayoutBehavior;

public class FlingBehavior extends RefreshLayoutBehavior {
    /**
     * True when the latest pre-scroll moved down (dy > 0); false before any scroll has happened.
     */
    private boolean scrolledDown;

    /**
     * Example: after an upward drag scrolledDown is false, so a fling of 2000 becomes -2000 and is
     * then raised in magnitude to -3000; a fling of 9000 after a downward drag stays positive and
     * is cut to 7500. A zero velocity passes through unchanged.
     */
    public boolean doNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // align the fling direction with the last scroll direction
        if ((velocityY > 0.0f && !this.scrolledDown) || (velocityY < 0.0f && this.scrolledDown)) {
            velocityY *= -1.0f;
        }
        // For a negative velocity from a RecyclerView, consumed is replaced by whether the first
        // attached child sits past adapter position 3, overriding the value passed in.
        if (target instanceof RecyclerView && ((double) velocityY) < 0.0d) {
            RecyclerView recyclerView = (RecyclerView) target;
            consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 3;
        }
        // keep the velocity between 3000 and 7500 in either direction
        if (velocityY > 7500.0f) {
            velocityY = 7500.0f;
        } else if (velocityY < -7500.0f) {
            velocityY = -7500.0f;
        }
        if (velocityY > 0.0f && ((double) velocityY) < 3000.0d) {
            velocityY = 3000.0f;
        } else if (velocityY < 0.0f && ((double) velocityY) > -3000.0d) {
            velocityY = -3000.0f;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean doNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // Only the vertical velocity is halved; velocityX goes through untouched.
        velocityY /= 2.0f;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public void doNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        // The direction is saved after super runs, ready for the next fling to read.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        this.scrolledDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return doNestedFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return doNestedPreFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        doNestedPreScroll(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed);
    }

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
