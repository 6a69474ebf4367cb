/*
 * Covers its children with a black overlay that is fully on while night mode is enabled in the
 * config, and runs a 200 ms animation when told its visibility changed. While animating is true,
 * dispatchDraw takes the overlay strength from the alpha field instead of the night flag; the
 * animator's listeners receive this view, and one of them also receives the sequence number of the
 * run. After each draw it compares the night flag with the last one seen and adjusts the
 * navigation bar colour when it differs. Child invalidations can be blocked and later flushed with
 * setInvalidateBlocked.
 */
package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.torbedor.iReader.View.box.listener.BoxVisibilityListener;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.fragment.base.NightModeAware;

public class NightShadowFrameLayout extends FrameLayout implements BoxVisibilityListener, NightModeAware {
    /**
     * Null until the first draw, so the first dispatchDraw always adjusts the navigation bar.
     * Boolean.valueOf and autoboxing both return the shared TRUE and FALSE instances, so the !=
     * test compares values.
     */
    private Boolean lastNightMode;

    /**
     * Overlay strength from 0 to 1, used only while animating and scaled by 0.6 when drawn.
     */
    float alpha;
    boolean showing;

    boolean animating;
    /**
     * Incremented on every visibility change, so each animator is handed the number of its own
     * run.
     */
    int animSeq;

    private boolean shadowEnabled;

    private Paint shadowPaint;

    private boolean invalidateBlocked = false;

    public NightShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NightShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NightShadowFrameLayout(Context context) {
        super(context);
        init();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    private void init() {
        lastNightMode = null;

        shadowEnabled = true;
        shadowPaint = new Paint();
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int alpha = 153;
        shadowPaint.setColor(Color.argb(Math.round(alpha), 0, 0, 0));

        this.alpha = 1.0f;
        showing = true;
        animating = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // When not animating and night mode is off, nothing is drawn over the children.
        if (shadowEnabled && (animating || (ConfigMgr.getInstance().getGeneralConfig().mEnableNight))) {
            float alpha = !animating ? (ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? 1.0f : 0.0f) : this.alpha;
            // Example: alpha 1.0 gives round(255 * 0.6) = 153, the same 60% as the initial colour;
            // alpha 0.5 gives round(76.5) = 77.
            int destAlpha = Math.round(alpha * 0xFF * 0.6f);

            shadowPaint.setColor(Color.argb(destAlpha, 0, 0, 0));
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);
        }

        if (lastNightMode != Boolean.valueOf(ConfigMgr.getInstance().getGeneralConfig().mEnableNight)) {
            SystemBarUtil.adjustNavigationBarColorForDayOrNightMode(this);
            lastNightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The new sequence number is taken before the animator starts, so it differs from that of
        // any earlier run.
        int seq = ++animSeq;

        animating = true;
        showing = isVisible;

        final int animDuration = 200;

        clearAnimation();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(animDuration);
        animator.addListener(new ShadowAnimatorListener(this, seq));
        animator.addUpdateListener(new ShadowUpdateListener(this));
        animator.start();
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        return invalidateBlocked ? null : super.invalidateChildInParent(location, dirty);
    }

    @Override
    public void setInvalidateBlocked(boolean blocked) {
        invalidateBlocked = blocked;

        if (!invalidateBlocked) {
            if (getChildCount() > 0)
                ViewCompat.postInvalidateOnAnimation(getChildAt(0));
            ViewCompat.postInvalidateOnAnimation(NightShadowFrameLayout.this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
