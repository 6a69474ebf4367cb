/*
 * Gives an image press feedback in one of two ways. Use type 0 lowers the view's alpha while it is
 * pressed. Any other use type sets a pressed flag that makes onDraw paint a colored circle or
 * rounded rectangle over the image. onTouchEvent switches the state on down, up and cancel, and
 * onSizeChanged stores the size that onDraw uses for the mask.
 */
package com.wellatro.customwidgets.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.wellatro.customwidgets.R;

public class ClickEffectImageView extends ImageView {
    private float alphaTypeAlpha = 0.5f;

    private int maskColor;
    private Paint maskPaint;
    private int viewWidth;
    private int viewHeight;
    private RectF maskRect;
    // 0 = circle, otherwise rounded rectangle
    private int maskShapeType = 1;
    private int maskCornersRadius;
    // 0 = alpha effect, otherwise mask effect
    private int useType = 1;

    private boolean pressed;

    public ClickEffectImageView(Context context) {
        super(context);
    }

    public ClickEffectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ClickEffectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * In edit mode nothing is read, so the field defaults apply; the alpha and mask attributes are
     * read only for the use type that needs them.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            this.pressed = false;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickEffectImageView);
            useType = typedArray.getInt(R.styleable.ClickEffectImageView_use_type, useType);
            if (useType == 0) {
                alphaTypeAlpha = typedArray.getFloat(R.styleable.ClickEffectImageView_alpha_type_alpha, alphaTypeAlpha);
            } else {
                // If no mask color is given, the widget_color_pressed resource is used.
                maskColor = typedArray.getColor(R.styleable.ClickEffectImageView_mask_color, getResources().getColor(R.color.widget_color_pressed));
                maskShapeType = typedArray.getInt(R.styleable.ClickEffectImageView_mask_shape_type, maskShapeType);
                maskCornersRadius = typedArray.getDimensionPixelSize(R.styleable.ClickEffectImageView_mask_corners_radius, maskCornersRadius);
                maskRect = new RectF();
            }
            typedArray.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEventResult = super.onTouchEvent(event);
        int action = event.getAction();
        // Feedback starts on ACTION_DOWN only when the superclass handled the event, for example
        // when the view is clickable; up and cancel always reset the state.
        if (onTouchEventResult || action != MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (useType == 0) {
                        this.pressed = false;
                        setAlpha(alphaTypeAlpha);
                    } else {
                        this.pressed = true;
                        // The paint color is refreshed on each press, so a setMaskColor call takes
                        // effect on the next press.
                        initMaskPaint();
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (useType == 0) {
                        this.pressed = false;
                        setAlpha(1f);
                    } else {
                        this.pressed = false;
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        return onTouchEventResult;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed && maskPaint != null) {
            if (maskShapeType == 0) {
                // For example, a 100x60 view gets a circle centered at (50, 30) with radius 30, so
                // the circle fits the shorter edge.
                int minEdge = Math.min(this.viewWidth, this.viewHeight);
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, minEdge / 2f, maskPaint);
            } else {
                // This covers views built without attributes or switched to mask type later with
                // setChooseType.
                if (maskRect == null) {
                    maskRect = new RectF();
                }
                maskRect.set(0, 0, this.viewWidth, this.viewHeight);
                canvas.drawRoundRect(maskRect, maskCornersRadius, maskCornersRadius, maskPaint);
            }
        }
    }

    /**
     * The paint is created lazily on the first mask press; setWillNotDraw(false) makes sure onDraw
     * is called so the mask gets painted.
     */
    private void initMaskPaint() {
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            setWillNotDraw(false);
            maskPaint.setAntiAlias(true);
            setDrawingCacheEnabled(true);
        }
        maskPaint.setColor(maskColor);
    }

    /**
     * This only changes which effect later presses use; the state of a press in progress is not
     * reset.
     */
    public void setChooseType(int type) {
        this.useType = type;
    }

    public void setAlphaValueForAlphaType(float alpha) {
        this.alphaTypeAlpha = alpha;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setMaskType(int type) {
        this.maskShapeType = type;
    }

    public void setMaskCornersRadius(int radius) {
        this.maskCornersRadius = radius;
    }
}
