/*
 * Hosts tab pages in a frame layout that paints a bottom-bar background beneath its children and a
 * bottom layer drawable just above the tab band, with both bounds set in onSizeChanged. Tabs go
 * through addTab, which records each view in tabViews and adds it as a child. drawChild paints the
 * layer right after the last entry of that list is drawn. A draw callback fires once after the
 * next dispatchDraw and is then dropped. Child invalidations can be suspended with
 * setInvalidateBlocked, and in the shelf's Normal mode touches at the left and right edges of the
 * tab band are intercepted.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.BookShelfDataManager;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.NightModeAware;

import java.util.ArrayList;

import unnamed.StatusBarStyle;

public class NightAnimateMainTabFrameLayout extends FrameLayout implements NightModeAware {

    /**
     * One-shot notification: dispatchDraw calls it after the children are drawn and then clears
     * the reference, so setDrawListener must be called again for each further notification.
     */
    public static interface DrawCallback {

        public void onDrawn();

    }

    private DrawCallback drawListener;

    private Paint maskPaint;
    private Paint nightPaint;
    private Paint strokePaint;

    // 底部tab标签高度
    private int bottomTabHeight;
    /**
     * Height of the strip, directly above the tab band, that bottomLayerDrawable covers.
     */
    private int shadowUpHeight;
    // 屏幕左右两侧的边距，10dp
    private int sideMargin;

    /**
     * Status bar height when the host ActivityBase supports a transparent status bar, otherwise 0;
     * it also stays 0 when the context is not an ActivityBase.
     */
    private int statusBarHeight;

    private Drawable bottomLayerDrawable;
    private Drawable bottomBarBg;

    /**
     * Both flags are set to true only by clearTabs, and nothing in this class resets them.
     */
    public boolean needsRedraw;
    public boolean tabsCleared;

    /**
     * When true, invalidateChildInParent returns null, so child invalidations stop here instead of
     * climbing the parent chain.
     */
    private boolean invalidateBlocked = false;

    public NightAnimateMainTabFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public NightAnimateMainTabFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public NightAnimateMainTabFrameLayout(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setColor(0x20000000);

        /** 背景弥板 */
        maskPaint = new Paint();
        // 153 of 255 gives a black mask at 60% opacity.
        int alpha = 153;
        maskPaint.setColor(Color.argb(Math.round(alpha), 0, 0, 0));

        bottomTabHeight = APP.getResources().getDimensionPixelSize(R.dimen.bookshelf_bottom_tab_height);

        bottomBarBg = APP.getResources().getDrawable(R.drawable.bottombar_bg);
        bottomLayerDrawable = APP.getResources().getDrawable(R.drawable.local_book_bottom_layer);

        shadowUpHeight = APP.getResources().getDimensionPixelSize(R.dimen.theme_shadow_up_height);
        sideMargin = Util.dipToPixel(getResources(), 10);

        nightPaint = new Paint();
        nightPaint.setColor(StatusBarStyle.getStatusBarColor());

        if (getContext() instanceof ActivityBase) {
            statusBarHeight = ((ActivityBase) getContext()).isTransparentStatusBarAble() ? Util.getStatusBarHeight()
                    : 0;
        }
    }

    public void setDrawListener(DrawCallback listener) {
        drawListener = listener;
    }

    public ArrayList<View> getTabViews() {
        return tabViews;
    }

    /**
     * The bottom bar background fills the bottom tab band; the bottom layer lies just above that band.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with h=1920, bottomTabHeight=150 and shadowUpHeight=12, the bar spans y
        // 1770..1920 and the layer spans y 1758..1770.
        bottomBarBg.setBounds(0, h - bottomTabHeight, w, h);
        bottomLayerDrawable.setBounds(0, h - bottomTabHeight - shadowUpHeight, w, h - bottomTabHeight);
    }

    /**
     * The background is drawn before super so children paint over it, and the callback runs after
     * super so it sees a finished frame.
     */
    protected void dispatchDraw(Canvas canvas) {
        if (bottomBarBg != null) {
            bottomBarBg.draw(canvas);
        }

        super.dispatchDraw(canvas);

        if (drawListener != null) {
            drawListener.onDrawn();
            drawListener = null;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);

        // Children draw in child order, so the layer lands above the last recorded tab but below
        // any child drawn after it; with no tabs recorded, no layer is drawn.
        if (bottomLayerDrawable != null && tabViews != null && !tabViews.isEmpty()
                && child == tabViews.get(tabViews.size() - 1)) {

            bottomLayerDrawable.draw(canvas);
        }

        return ret;
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        return invalidateBlocked ? null : super.invalidateChildInParent(location, dirty);
    }

    @Override
    public void setInvalidateBlocked(boolean blocked) {
        invalidateBlocked = blocked;

        // Invalidations skipped while blocked are made up here by posting a redraw of the first
        // child and of this view on the next animation frame.
        if (!invalidateBlocked) {
            if (getChildCount() > 0)
                ViewCompat.postInvalidateOnAnimation(getChildAt(0));
            ViewCompat.postInvalidateOnAnimation(NightAnimateMainTabFrameLayout.this);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /** 书架正常模式下，拦截底部tab区域左右边缘的触摸事件 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // In any mode other than Normal this returns false without asking the superclass, so no
        // touch is intercepted.
        BookShelfFragment.ShelfMode mode = BookShelfDataManager.getInstance().getDisplayMode();
        if (mode == BookShelfFragment.ShelfMode.Normal) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int bottomTabHeight = this.bottomTabHeight;
            // Example: height 1920, bottomTabHeight 150 and sideMargin 30 px: a touch at (20,
            // 1800) is intercepted, while one at (500, 1800) is left to the superclass.
            if (y > getHeight() - bottomTabHeight) {
                if (x < sideMargin || x > getWidth() - sideMargin)
                    ret = true;
            }

            ret = ret || super.onInterceptTouchEvent(ev);
        }

        return ret;
    }

    /**
     * Created lazily by the first addTab, so getTabViews returns null until then; insertion order
     * decides which tab drawChild treats as last.
     */
    private ArrayList<View> tabViews;

    public void addTab(View view) {
        if (tabViews == null) {
            tabViews = new ArrayList<View>();
        }

        tabViews.add(view);
        addView(view);
    }

    /**
     * Only the list is emptied; the tab views stay attached as children of this layout.
     */
    public void clearTabs() {
        if (tabViews != null) {
            tabViews.clear();
        }

        tabsCleared = true;
        needsRedraw = true;
    }

    public View getTab(int index) {
        // Returns null when no tab was ever added or when the index is at or past the count.
        return tabViews != null && index < tabViews.size() ? tabViews.get(index) : null;
    }

    public int getTabCount() {
        return tabViews == null ? 0 : tabViews.size();
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }
}
