/*
 * Linear layout that paints a 60% black rectangle over its children whenever night mode is enabled
 * in the config, or a rounded rectangle once a corner radius is set. After each draw it compares
 * the night flag with the last one seen and adjusts the navigation bar colour on a change, which
 * includes the first draw.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class NightShadowLinearLayout extends LinearLayout {
    private Boolean lastNightMode;

    private Paint shadowPaint;

    /**
     * Adds anti-aliasing and bitmap filtering to canvas drawing; it is installed after the
     * children draw, so it affects the overlay and remains set on the canvas afterwards.
     */
    @SuppressWarnings("deprecation")
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    private RectF bounds;
    private float radiusX;
    private float radiusY;

    public NightShadowLinearLayout(Context context) {
        super(context);
        init();
    }

    public NightShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NightShadowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        lastNightMode = null;

        shadowPaint = new Paint();
        int alpha = 153;
        shadowPaint.setColor(Color.argb(Math.round(alpha), 0, 0, 0));

        bounds = new RectF();
    }

    /**
     * A radius of (0, 0) makes dispatchDraw use a plain rectangle; any other value also turns on
     * anti-aliasing and filtering on the overlay paint.
     */
    public void setCornerRadius(float rx, float ry) {
        radiusX = rx;
        radiusY = ry;

        if (shadowPaint != null) {
            shadowPaint.setAntiAlias(true);
            shadowPaint.setFilterBitmap(true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            bounds.set(0, 0, getWidth(), getHeight());
            // Only an exact zero in both radii selects the plain rectangle.
            if (radiusX == 0 && radiusY == 0) {
                canvas.drawRect(bounds, shadowPaint);
            } else {
                canvas.drawRoundRect(bounds, radiusX, radiusY, shadowPaint);
            }
        }

        // Null at first, so the navigation bar is adjusted on the first draw and then only when
        // the flag flips.
        if (lastNightMode != Boolean.valueOf(ConfigMgr.getInstance().getGeneralConfig().mEnableNight)) {
            SystemBarUtil.adjustNavigationBarColorForDayOrNightMode(this);
            lastNightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        }
    }
}
