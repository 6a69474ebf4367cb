/*
 * Gives a view rounded, circular or partly rounded corners, plus an optional stroke border. On API
 * 21 and up the shape comes from a ViewOutlineProvider with clipToOutline, along with elevation
 * and outline alpha. Below that, a clip Path is kept for clipCanvas, and draw paints the stroke
 * color over the area outside the corners. applyShape fills the radii array from circle, radius
 * and corners and installs whichever mechanism applies. Plain setters only store values until
 * applyShape or refresh runs. The view is held weakly, so each method that needs it returns
 * quietly once it is gone.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.wellatro.news.image.R;

import java.lang.ref.WeakReference;

public class RoundedViewHelper implements ShapeConfig {
    private Path tempPath;
    private RectF bounds;
    private Path clipPath;
    private WeakReference<View> viewRef;

    /**
     * An x and y radius per corner in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] radii = new float[8];
    private boolean circle;
    /**
     * DST_OUT erases wherever it paints; draw uses it to cut the rounded shape out of a filled
     * layer.
     */
    private PorterDuffXfermode xfermode;
    private Paint paint;

    private RectF drawBounds;
    private int defaultRadius;
    private int defaultStrokeWidth;

    private int defaultStrokeColor;

    private int nightStrokeColor;
    /**
     * Stays 0 until a stroke color is set; draw treats 0 specially below API 21.
     */
    private int strokeColor = 0;

    /**
     * Read by applyShape: 1 to 4 round one side, and any other value rounds all four corners.
     */
    int corners = 0;
    int elevation = 0;
    /**
     * Defaults to 0; applied to the outline only while elevation is non-zero.
     */
    float alpha;

    int radius;
    private ColorStateList strokeColorList;
    // 描边宽度
    private int strokeWidth = 0;

    public int getCorners() {
        return corners;
    }

    public int getRadius() {
        return radius;
    }

  public RoundedViewHelper(Context context, View view) {
      tempPath = new Path();
      bounds = new RectF();
      clipPath = new Path();
        // Defaults are read once here; only the two stroke colors are used inside this class.
        defaultRadius = context.getResources().getDimensionPixelOffset(R.dimen.image_default_round_rectangle_radius);
        defaultStrokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.image_default_stroke_width);
        defaultStrokeColor = context.getResources().getColor(R.color.image_default_stroke_color);
        nightStrokeColor = context.getResources().getColor(R.color.image_default_stroke_color_nt);

        // Held weakly so the helper doesn't keep the view alive.
        viewRef = new WeakReference(view);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint = new Paint();
        paint.setAntiAlias(true);
        drawBounds = new RectF();
    }

    public RoundedViewHelper setCircle(boolean isCircle) {
        this.circle = isCircle;
        return this;
    }

    /**
     * A null list falls back to the default stroke color; otherwise only the list's default color
     * is used, not its state colors.
     */
    public RoundedViewHelper setStrokeColorList(ColorStateList colors) {
        strokeColorList = colors;
        if (strokeColorList == null) {
            strokeColor = defaultStrokeColor;
        } else {
            strokeColor = strokeColorList.getDefaultColor();
        }
        return this;
    }

    public RoundedViewHelper setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public RoundedViewHelper setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public RoundedViewHelper setCorners(int corners) {
        this.corners = corners;
        return this;
    }

    public ShapeConfig setRadiusAndApply(int radius) {
        this.radius = radius;
        applyShape(this.radius, corners, elevation, alpha);
        return this;
    }

    /**
     * Stores all four arguments before deriving radii. When neither circle nor a positive radius
     * applies, radii keep their previous values.
     */
    public void applyShape(int radius, int corners, int elevation, float alpha) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        this.radius = radius;
        this.corners = corners;
        this.elevation = elevation;
        this.alpha = alpha;

        if (this.circle) {
            bounds.left = view.getPaddingLeft();
            bounds.top = view.getPaddingTop();
            bounds.right = view.getWidth() - view.getPaddingRight();
            bounds.bottom = view.getHeight() - view.getPaddingBottom();

            // Circle radius is half the smaller padded side, e.g. a 200x120 view with no padding
            // gives 60; corners and the radius argument are ignored.
            float minSize = bounds.width() >= bounds.height() ? bounds.height() : bounds.width();
            this.radius = (int) (minSize / 2);
            radii[0] = this.radius;
            radii[1] = this.radius;
            radii[2] = this.radius;
            radii[3] = this.radius;
            radii[4] = this.radius;
            radii[5] = this.radius;
            radii[6] = this.radius;
            radii[7] = this.radius;

        } else if (this.radius > 0) {
            if (corners == 1) { // bottom
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = this.radius;
                radii[5] = this.radius;
                radii[6] = this.radius;
                radii[7] = this.radius;
            } else if (corners == 2) { // left
                radii[0] = this.radius;
                radii[1] = this.radius;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = this.radius;
                radii[7] = this.radius;
            } else if (corners == 3) { // top
                radii[0] = this.radius;
                radii[1] = this.radius;
                radii[2] = this.radius;
                radii[3] = this.radius;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
            } else if (corners == 4) { // right
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = this.radius;
                radii[3] = this.radius;
                radii[4] = this.radius;
                radii[5] = this.radius;
                radii[6] = 0;
                radii[7] = 0;
            } else { // default: 0, all corners
                radii[0] = this.radius;
                radii[1] = this.radius;
                radii[2] = this.radius;
                radii[3] = this.radius;
                radii[4] = this.radius;
                radii[5] = this.radius;
                radii[6] = this.radius;
                radii[7] = this.radius;
            }
        }

        if (supportsOutline()) {
            // Elevation is used only when hasRoundedCorners is false; partly rounded shapes get 0.
            if ((this.elevation != 0) && !hasRoundedCorners()) {
                view.setElevation(this.elevation);
            } else {
                view.setElevation(0f);
            }

            // The provider reads the fields each time the outline is asked for, so
            // invalidateOutline picks up later changes.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(21)
                public void getOutline(View view, Outline outline) {
                    int left = 0;
                    int top = 0;
                    int right = view.getWidth();
                    int bottom = view.getHeight();
                    // An unmeasured view leaves the outline unset until a later pass.
                    if (right == 0 || bottom == 0) {
                        return; // not ready
                    }
                    // For one-sided rounding, the opposite edge is pushed radius pixels past the
                    // view, so those corners fall outside and only the chosen side shows rounded.
                    // Example: width 100, radius 10, corners 4 gives left -10 and right 100.
                    if (hasRoundedCorners()) {
                        if (RoundedViewHelper.this.corners == 4) {
                            left = top - RoundedViewHelper.this.radius;
                        } else if (RoundedViewHelper.this.corners == 1) {
                            top = top - RoundedViewHelper.this.radius;
                        } else if (RoundedViewHelper.this.corners == 2) {
                            right = right + RoundedViewHelper.this.radius;
                        } else if (RoundedViewHelper.this.corners == 3) {
                            bottom = bottom + RoundedViewHelper.this.radius;
                        }

                        outline.setRoundRect(left, top, right, bottom,
                                RoundedViewHelper.this.radius);
                    } else {
                        // Full-shape outline inside the padding, kept at least 1 px wide and tall;
                        // alpha is forced to 1 with no elevation.
                        bottom = Math.max(1, bottom);
                        left += view.getPaddingLeft();
                        top += view.getPaddingTop();
                        right = Math.max(left + 1, right - view.getPaddingRight());
                        bottom = Math.max(top + 1, bottom - view.getPaddingBottom());
                        float finalAlpha = RoundedViewHelper.this.alpha;
                        if (RoundedViewHelper.this.elevation == 0) {
                            finalAlpha = 1f;
                        }
                        outline.setAlpha(finalAlpha);
                        if (RoundedViewHelper.this.radius <= 0) {
                            outline.setRect(left, top, right, bottom);
                        } else {
                            outline.setRoundRect(left, top, right, bottom,
                                    RoundedViewHelper.this.radius);
                        }
                    }
                }
            });

            view.setClipToOutline(true);
        } else {
            updatePath(view);
        }

        view.invalidate();
    }

    /**
     * Corners 0 (all four) returns false, which sends the outline to the padded branch and allows
     * elevation.
     */
    public boolean hasRoundedCorners() {
        return radius > 0 && corners != 0;
    }

    public ShapeConfig setStrokeColorAndInvalidate(int strokeColor) {
        this.strokeColor = strokeColor;
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
        return this;
    }

    public ShapeConfig setStrokeWidthAndInvalidate(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
        return this;
    }

    public ShapeConfig setCircleAndRefresh(boolean circle) {
        this.circle = circle;
        applyShape(radius, corners, elevation, alpha);
        return this;
    }

    /**
     * Applied at once through applyElevation, which doesn't check the corners.
     */
    public ShapeConfig setElevation(int elevation) {
        this.elevation = elevation;
        applyElevation();
        return this;
    }

    @Override
    public ShapeConfig setAlpha(float alpha) {
        this.alpha = alpha;
        applyElevation();
        return this;
    }

    public ShapeConfig refresh() {
        applyShape(radius, corners, elevation, alpha);
        return this;
    }

    public int getDefaultRadius() {
        return defaultRadius;
    }

    public int getDefaultStrokeWidth() {
        return defaultStrokeWidth;
    }

    public int getDefaultStrokeColor() {
        return defaultStrokeColor;
    }

    public int getNightStrokeColor() {
        return nightStrokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getElevation() {
        return elevation;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Below API 21 this path is what clipCanvas clips to; it must be rebuilt when the view's size
     * or padding changes.
     */
    public void updatePath(View view) {
        bounds.left = view.getPaddingLeft();
        bounds.top = view.getPaddingTop();
        bounds.right = view.getWidth() - view.getPaddingRight();
        bounds.bottom = view.getHeight() - view.getPaddingBottom();

        clipPath.reset();

        if (circle) {
            float minSize = bounds.width() >= bounds.height() ? bounds.height() : bounds.width();
            float minRadius = minSize / 2;
            // The center is the whole view's center from integer division, not the padded area's
            // center.
            PointF center = new PointF(view.getWidth() / 2, view.getHeight() / 2);
            clipPath.addCircle(center.x, center.y, minRadius, Path.Direction.CW);
            return;
        }
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    /**
     * Does nothing from API 21, where the outline does the clipping.
     */
    public void updateClipPath() {
        if (!supportsOutline()) {
            View view = viewRef.get();
            if (view != null) {
                updatePath(view);
            }
        }
    }

    public void clipCanvas(Canvas canvas) {
        if (!supportsOutline()) {
            // Content should be drawn after this call for the clip to affect it.
            canvas.clipPath(clipPath);
        }
    }

    public void draw(Canvas canvas) {
        View view = viewRef.get();
        // Without a positive stroke width there is no border to draw.
        if (view == null || strokeWidth <= 0) {
            return; // no need for stroke
        }

        // Bounds come from the canvas size, not the view size.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        drawBounds.set(view.getPaddingLeft(), view.getPaddingTop(), width - view.getPaddingRight(), height - view.getPaddingBottom());

        // Draws a plain rectangle border when the radius is 0, or below API 21 with stroke color
        // 0.
        if (radius == 0 || (!supportsOutline() && strokeColor == 0)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(drawBounds, paint);
            return;
        }

        if (!supportsOutline()) {
            // fill the area outside the rounded rect with the stroke color
            int index = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.drawColor(strokeColor);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            drawRoundRect(canvas, drawBounds, radii, paint);
            // Reset before the stroke pass so the border is drawn normally.
            paint.setXfermode(null);
            canvas.restoreToCount(index);
        }

        // The stroke is centered on the path, so half its width falls outside drawBounds.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        drawRoundRect(canvas, drawBounds, radii, paint);
    }

    private void drawRoundRect(Canvas canvas, RectF bounds, float[] radii, Paint paint) {
        // tempPath is reset and refilled on each call.
        tempPath.reset();
        tempPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.drawPath(tempPath, paint);
    }

    public static boolean supportsOutline() {
        // LOLLIPOP is API 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void applyElevation() {
        if (!supportsOutline()) {
            return;
        }

        View view = viewRef.get();
        if (view == null) {
            return;
        }

        if (elevation == 0) {
            view.setElevation(0f);
        } else {
            view.setElevation(elevation);
        }

        // Makes the outline provider run again so a new alpha takes effect.
        view.invalidateOutline();
    }

    public void setNightMode(boolean nightMode) {
        // Swaps only between the default and night colors, and only with no color list set; any
        // other color is kept.
        if (strokeColorList == null) {
            if (nightMode) {
                if (strokeColor == defaultStrokeColor) {
                    strokeColor = nightStrokeColor;
                }
            } else {
                if (strokeColor == nightStrokeColor) {
                    strokeColor = defaultStrokeColor;
                }
            }
        }

    }
}
