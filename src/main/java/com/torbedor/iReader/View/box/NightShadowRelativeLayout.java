/*
 * Relative layout that covers its children with a 60% black overlay while night mode is enabled
 * and the overlay has not been turned off with setShadowEnabled. Errors thrown while drawing the
 * children are logged and swallowed, so the overlay and the navigation bar colour check still run
 * on that frame.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

public class NightShadowRelativeLayout extends RelativeLayout {
    private Boolean lastNightMode;

    /**
     * True by default from init; when false, no overlay is drawn whatever the night flag.
     */
    private boolean shadowEnabled;

    private Paint shadowPaint;

    public NightShadowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NightShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NightShadowRelativeLayout(Context context) {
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
        shadowPaint.setAntiAlias(true);

        int alpha = 153;
        shadowPaint.setColor(Color.argb(Math.round(alpha), 0, 0, 0));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Catching Throwable here means a failing child leaves a partly drawn frame rather than an
        // exception propagating out of the draw pass.
        try {
            super.dispatchDraw(canvas);
        } catch (Throwable e) {
            LOG.e(e);
        }

        if (shadowEnabled && (ConfigMgr.getInstance().getGeneralConfig().mEnableNight)) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);
        }

        // Starts as null, so the navigation bar is adjusted on the first draw and afterwards only
        // when the night flag changes.
        if (lastNightMode != Boolean.valueOf(ConfigMgr.getInstance().getGeneralConfig().mEnableNight)) {
            SystemBarUtil.adjustNavigationBarColorForDayOrNightMode(this);
            lastNightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        }
    }
}
