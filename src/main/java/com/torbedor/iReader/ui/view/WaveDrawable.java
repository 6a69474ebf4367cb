/*
 * Draws two horizontally scrolling wave shapes in one colour, the second at about 30% alpha over
 * the first. onBoundsChange lays out both point lists from the bounds, WaveAnimator's onUpdate
 * shifts the points right by speed on each call and rebuilds both Paths, and draw paints whichever
 * paths were last built. After one full wavelength of travel the points snap back to their start,
 * and the jump is not visible because the wave repeats every waveLength. Nothing visible is drawn
 * until bounds are set and onUpdate has run at least once, because the paths are only filled
 * there.
 */
package com.torbedor.iReader.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAnimator;

public class WaveDrawable extends Drawable {
    private int color;
    private int waveHeight;
    private Paint fillPaint; //第一条  主波画笔
    private Paint overlayPaint; //第二条 副波画笔
    private Path primaryPath;
    private Path secondaryPath;
    private int width;
    private int height;
    /**
     * Set to height minus waveHeight, so the wave's midline sits waveHeight above the bottom of
     * the bounds.
     */
    private float baseY;  //波浪起始Y坐标
    private float waveLength; //波浪长度
    /**
     * Closing edge of each path. It starts at -waveLength, the x of the first primary point, and
     * moves with the points, so the filled shape stays attached to them.
     */
    private float offsetX; //偏移量  辅助位移
    /**
     * Both lists hold the same number of points, because onUpdate reads primaryPoints with the
     * secondary loop's index.
     */
    private List<WavePoint> primaryPoints,secondaryPoints; //路径点坐标数据
    private WaveAnimator animator;
    /**
     * Pixels moved since the last reset, compared with waveLength to decide when to snap back.
     */
    private float travelDistance;
    private float speed; //波浪移动速度
    /**
     * Set only from the constructor's auto flag. When false, start() starts nothing and onUpdate
     * changes nothing.
     */
    private boolean animating;   //动画是否启动

    private static final int DEFAULT_AMPLITUDE_DP = 14;
    /**
     * Speed type codes, in pixels per update: FAST gives 5 dp, SLOW gives 1 dp and MEDIUM gives a
     * raw 2 px. Any other code gives 1 px.
     */
    private static final int SPEED_FAST = 1;
    private static final int SPEED_SLOW = 3;
    private static final int SPEED_MEDIUM = 5;
    private static final int ANIMATION_DURATION_MS = 2000;  //动画时长
    private static final int DEFAULT_COLOR = Color.parseColor("#ffddebe5");

    public WaveDrawable() {
        this(DEFAULT_COLOR);
    }

    public WaveDrawable(int color) {
        // Auto-starts with SPEED_MEDIUM, so the wave moves 2 px per update with an amplitude of 14
        // dp.
        this(true, color, Util.dipToPixel2(APP.getAppContext(), DEFAULT_AMPLITUDE_DP), SPEED_MEDIUM);
    }

    public WaveDrawable(boolean auto, int color, int waveHeight, int speedType) {
        super();
        this.animating = auto;
        this.color = color;
        this.waveHeight = waveHeight;
        switch (speedType) {
            case SPEED_FAST:
                this.speed = Util.dipToPixel(APP.getAppContext(), 5);
                break;
            case SPEED_SLOW:
                this.speed = Util.dipToPixel(APP.getAppContext(), 1);
                break;
            case SPEED_MEDIUM:
                this.speed = 2;
                break;
            default:
                this.speed = 1;
                break;
        }
        init();
    }

    private void init() {
        primaryPoints=new ArrayList<>();
        secondaryPoints=new ArrayList<>();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(color);
        overlayPaint.setAlpha(76);    //30% alpha

        primaryPath = new Path();
        secondaryPath = new Path();
        animator = new WaveAnimator();
        animator.setDuration(ANIMATION_DURATION_MS);
    }

    /**
     * Returns the primary points to i*waveLength/4 - waveLength, the x values they got in
     * onBoundsChange, and offsetX to -waveLength. The secondary list gets the same x values, but
     * onUpdate recomputes them from the primary list on the next call.
     */
    private void resetPoints() {
        offsetX = -waveLength;
        for (int i = 0; i < primaryPoints.size(); i++) {
            WavePoint point = primaryPoints.get(i);
            point.setPointX(i * waveLength / 4 - waveLength);
        }
        for (int j = 0; j < secondaryPoints.size(); j++) {
            WavePoint point = secondaryPoints.get(j);
            point.setPointX(j * waveLength / 4 - waveLength);
        }
    }

    /**
     * Rebuilds path in place as a chain of quadratic curves: point 0 is the start, each odd point
     * is a control point and the following even point is the end. With 9 points the curves use
     * pairs (1,2), (3,4), (5,6) and (7,8), and the loop exits with i = 8. The path then runs to y
     * = 0 above point 8, back left to offsetX and closes, so the fill lies between the wave and y
     * = 0. It returns null when there are no points or either path field is null.
     */
    private Path buildPath(Path path, List<WavePoint> points) {
        if (points==null||points.size()==0||primaryPath==null||secondaryPath==null) {
            path = null;
        } else {
            path.reset();
            path.moveTo(points.get(0).getPointX(), points.get(0).getPointY());

            int i;

            for ( i = 0; i < points.size() - 2; i = i + 2) {
                path.quadTo(points.get(i + 1).getPointX(), points.get(i + 1).getPointY(), points.get(i + 2).getPointX(), points.get(i + 2).getPointY());
            }
            path.lineTo(points.get(i).getPointX(), 0);
            path.lineTo(offsetX, 0);
            path.close();
        }
        return path;
    }

    /**
     * The percent argument is not used, so every update moves the wave by the fixed speed whatever
     * time has elapsed.
     */
    class WaveAnimator extends BaseAnimator {
        private WaveAnimator() {
        }

        @Override
        protected void onUpdate(float percent) {
            if (animating) {
                travelDistance += speed;
                if (baseY<0){
                    baseY=0;
                }
                offsetX += speed;
                for (int i = 0; i < primaryPoints.size(); i++) {
                    WavePoint point = primaryPoints.get(i);
                    point.setPointX(point.getPointX() + speed);
                }
                for (int j = 0; j < secondaryPoints.size(); j++) {
                    WavePoint point = secondaryPoints.get(j);
                    // Each secondary x is taken from the primary point already moved on this call,
                    // plus speed and a quarter wavelength. From the first update on, the two waves
                    // therefore keep that fixed phase gap.
                    point.setPointX(primaryPoints.get(j).getPointX() + speed + waveLength / 4);
                }

                // Example: a width of 400 gives a waveLength of 600, so at 2 px per update the
                // points reset every 300 updates.
                if (travelDistance >= waveLength) {
                    travelDistance = 0;
                    resetPoints();
                }
                // buildPath returns null when its inputs are missing, so both paths are recreated
                // here before rebuilding.
                if (primaryPath == null) {
                    primaryPath = new Path();
                    secondaryPath = new Path();
                }
                primaryPath = buildPath(primaryPath,primaryPoints);
                secondaryPath = buildPath(secondaryPath,secondaryPoints);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The paths are null only after buildPath found no points; in that case this frame paints
        // nothing.
        if (primaryPath != null && secondaryPath != null) {
            canvas.drawPath(primaryPath, fillPaint);
            canvas.drawPath(secondaryPath, overlayPaint);
        }
        // Hands this drawable to the animator after every frame, whether or not anything was
        // painted.
        animator.invalidateDrawable(this);
    }

    /**
     * Any unfinished run is cancelled first. When animating is false, start only cancels and
     * starts nothing.
     */
    public void start() {
        if (!animator.isFinished()) {
            animator.cancel();
        }
        if (animating) {
            animator.startNow();
            invalidateSelf();
        }
    }


    /**
     * Gives both paints the same alpha, so the overlay loses its 30% setting until setColor sets
     * it again.
     */
    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        overlayPaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * Colour filters are ignored, and the paints never get one.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Rebuilds both point lists from the new size. waveLength is width*3/2 in integer arithmetic.
     * In each group of four points the y goes midline, below, midline, above (y grows downward).
     * The secondary list mirrors this pattern and starts waveLength/3 further left.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        width = Math.abs(bounds.width());
        height = Math.abs(bounds.height());
        baseY = height - waveHeight;
        waveLength = width * 3 / 2;
        offsetX = -waveLength;
        primaryPoints.clear();
        secondaryPoints.clear();
        // For a width of 400: 400/600 + 0.5 = 1.1667, which rounds to 1, so there are 9 points at
        // x = -600, -450, ..., 600. A width of 0 gives NaN here, which rounds to 0, so there are 5
        // points, all at x = 0.
        int pointCount = (int) Math.round(width/waveLength+0.5)*4+5;
        for (int i = 0; i < pointCount; i++) {
            float x = i * waveLength / 4 - waveLength,y;
            switch (i % 4) {
                case 0:
                case 2:
                    y = baseY;
                    break;
                case 1:
                    y = baseY + waveHeight;
                    break;
                case 3:
                    y = baseY - waveHeight;
                    break;
                default:
                    y = 0;
                    break;
            }
            primaryPoints.add(new WavePoint(x, y));
        }
        for (int i = 0; i < pointCount; i++) {
            float x = i * waveLength / 4 - waveLength - waveLength/3;
            float y;
            switch (i % 4) {
                case 0:
                case 2:
                    y = baseY;
                    break;
                case 1:
                    y = baseY - waveHeight;
                    break;
                case 3:
                    y = baseY + waveHeight;
                    break;
                default:
                    y = 0;
                    break;
            }
            secondaryPoints.add(new WavePoint(x, y));
        }
    }

    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
        overlayPaint.setColor(color);
        overlayPaint.setAlpha(76);
        invalidateSelf();
    }

    public int getColor() {
        return color;
    }

    /**
     * Only stores the value. The y values were fixed in onBoundsChange, so the new height shows
     * only after the next bounds change.
     */
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        invalidateSelf();
    }

    public int getWaveHeight() {
        return waveHeight;
    }


    /**
     * Mutable x/y pair; after layout, only x is changed.
     */
    class WavePoint {
        private float pointX, pointY;

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        public WavePoint(float pointX, float pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
        }
    }

}
