/*
 * Tab bar that draws a thin vertical divider between neighbouring tabs and recolours its tab text
 * whenever a night-mode broadcast arrives. setTabNum must be called before any divider appears,
 * because it both sets the count and creates the paint. setSelectedTabTextColor supplies the
 * selected colour that the theme receiver applies. The receiver exists only while the view is
 * attached to a window.
 */
package com.wellatro.news.ui.movie.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.NightModeBroadcasts;
import unnamed.NightModeSettings;

public class DividerTabLayout extends TabLayout {
    /**
     * Selected-tab text colour used by the theme receiver; it stays 0 until
     * setSelectedTabTextColor is called.
     */
    int selectedTabColor;
    private Paint dividerPaint;
    private int tabNum;
    private BroadcastReceiver themeReceiver;

    public DividerTabLayout(Context context) {
        super(context);
    }

    public DividerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Colours are reapplied only when a broadcast arrives, not at attach time; the returned
        // receiver is kept so detach can unregister the same instance.
        this.themeReceiver = NightModeBroadcasts.registerNightModeReceiver(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isNightMode = NightModeSettings.getInstance().isNightMode();
                int unselectedTextColor = isNightMode ? -7303024 : -14540254;
                DividerTabLayout.this.setTabTextColors(unselectedTextColor, selectedTabColor);
            }
        });
    }


    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeBroadcasts.unregisterNightModeReceiver(getContext(), this.themeReceiver);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // draws a short vertical divider after each tab but the last
        if (this.tabNum != 0 && 1 == getChildCount() && ((LinearLayout) getChildAt(0)).getChildCount() > 0) {
            for (int i = 0; i < this.tabNum - 1; i++) {
                View tabChild = ((LinearLayout) getChildAt(0)).getChildAt(i);
                int deltaY = tabChild.getHeight() / 3;
                canvas.drawLine((float) tabChild.getRight(), (float) (tabChild.getTop() + deltaY), (float) tabChild.getRight(), (float) (tabChild.getBottom() - deltaY), this.dividerPaint);
            }
        }
    }

    /**
     * Each call also builds a fresh divider paint, so calling it again resets the stroke settings.
     */
    public void setTabNum(int size) {
        this.tabNum = size;
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setColor(-3684409);
        this.dividerPaint.setStrokeWidth(1.0f);
    }

    public void setSelectedTabTextColor(int selectedTabColor) {
        this.selectedTabColor = selectedTabColor;
    }
}
