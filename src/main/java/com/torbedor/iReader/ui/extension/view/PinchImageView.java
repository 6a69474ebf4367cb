package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.torbedor.iReader.tools.Util;

/**
 * A full-screen picture of a page's gallery that opens from the frame it is shown in on the page: it grows from the
 * frame's scale at the frame's centre to the scale that fits it to the view, zooms with a pinch (up to four times), and
 * on dismiss shrinks back into the frame. Its listener hears when its scale has settled or changed (STATE_SCALE) and
 * when it has been dismissed (STATE_DISMISSED).
 */
public class PinchImageView extends ImageView {
    public static final int STATE_SCALE = 1;
    public static final int STATE_DISMISSED = 2;
    private static final float MAX_ZOOM = 4f;

    /**
     * Hears of the picture's scale and of its dismissal.
     */
    public interface OnImageViewStateChangeListener {
        void onImageViewStateChanged(int state);
    }

    /**
     * The scale the picture is drawn at.
     */
    public float mScaleAdjust = 1f;
    /**
     * The scale that fits the picture to the view.
     */
    public float mStartingScale = 1f;

    /**
     * mInitialScale and mStartX/mStartY only matter for the opening animation.
     */
    private float mInitialScale = 1f;
    private boolean mHasOpenAnim;
    private boolean mNeedAnimationOnShow;
    private Rect mImageViewRect;
    private int mStartX;
    private int mStartY;
    /**
     * mCenterX/mCenterY always hold the centre last given to place; pinches zoom around it, not
     * around the fingers.
     */
    private float mCenterX;
    private float mCenterY;
    /**
     * Set on the first size with a usable drawable, so the opening runs once and later size
     * changes only refit.
     */
    private boolean mOpened;
    private Bitmap mBackground;
    private OnImageViewStateChangeListener mListener;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the fit scale and four times it. A fit of 0.5 allows 0.5 to 2.0, so a
                // pinch can't shrink the picture below fitting the view.
                float scale = mScaleAdjust * detector.getScaleFactor();
                place(Math.max(mStartingScale, Math.min(mStartingScale * MAX_ZOOM, scale)), mCenterX, mCenterY);
                notifyState(STATE_SCALE);
                return true;
            }
        });
    }

    /**
     * Whether this is the picture the gallery opens with (only that one may play the opening animation).
     */
    public void setisHasOpenAnim(boolean hasOpenAnim) {
        mHasOpenAnim = hasOpenAnim;
    }

    public void setisNeedAnimationOnShow(boolean needAnimationOnShow) {
        mNeedAnimationOnShow = needAnimationOnShow;
    }

    /**
     * The frame on the page that the picture shrinks back into when dismissed.
     */
    public void setImageViewRect(Rect rect) {
        mImageViewRect = rect;
    }

    /**
     * The frame drawn behind the picture.
     */
    public void setImageViewBgNinePath(Bitmap background) {
        mBackground = background;
    }

    /**
     * Where the picture's centre is when it opens.
     */
    public void setStartingPosition(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    /**
     * The picture's scale when it opens.
     */
    public void setInitalScale(float scale) {
        mInitialScale = scale;
    }

    public void setonImageViewStateChangeListener(OnImageViewStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        // Without a drawable of real size no fit scale can be worked out, so the picture is left
        // as it is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio fits the whole picture: 1000x500 in a 500x500 view gives min(0.5, 1.0)
        // = 0.5.
        mStartingScale = Math.min((float) w / drawable.getIntrinsicWidth(), (float) h / drawable.getIntrinsicHeight());
        if (mOpened) {
            place(mStartingScale, w / 2f, h / 2f);
            return;
        }
        mOpened = true;
        // The opening animation needs both flags; otherwise the picture appears fitted at once.
        if (mHasOpenAnim && mNeedAnimationOnShow) {
            animate(mInitialScale, mStartX, mStartY, mStartingScale, w / 2f, h / 2f, STATE_SCALE);
        } else {
            place(mStartingScale, w / 2f, h / 2f);
            // Posted, so the listener hears after onSizeChanged has returned rather than during
            // layout.
            post(new Runnable() {
                @Override
                public void run() {
                    notifyState(STATE_SCALE);
                }
            });
        }
    }

    /**
     * Shrinks the picture back into its frame on the page, then tells the listener it is dismissed.
     */
    public void dismiss() {
        Drawable drawable = getDrawable();
        // With no frame or no drawable there is nothing to shrink into, so dismissal is reported
        // at once, without animation.
        if (mImageViewRect == null || drawable == null || drawable.getIntrinsicWidth() <= 0) {
            notifyState(STATE_DISMISSED);
            return;
        }
        // The target scale makes the picture as wide as its frame: a 300 px frame and a 600 px
        // picture give 0.5.
        animate(mScaleAdjust, mCenterX, mCenterY, (float) mImageViewRect.width() / drawable.getIntrinsicWidth(),
                mImageViewRect.centerX(), mImageViewRect.centerY(), STATE_DISMISSED);
    }

    private void animate(final float fromScale, final float fromX, final float fromY, final float toScale,
                         final float toX, final float toY, final int endState) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction is the interpolator's eased value, so scale and centre
                // move together along the same curve.
                float f = animation.getAnimatedFraction();
                place(fromScale + (toScale - fromScale) * f, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs on cancel. Placing at the target here leaves the
                // picture exactly there and always delivers endState.
                place(toScale, toX, toY);
                notifyState(endState);
            }
        });
        animator.start();
    }

    /**
     * Draws the picture at the scale with its centre at the point.
     */
    private void place(float scale, float centerX, float centerY) {
        mScaleAdjust = scale;
        mCenterX = centerX;
        mCenterY = centerY;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Order matters: the picture's centre is moved to the origin, scaled there, then moved to
        // the centre point. Scaling first would shift it off that point.
        mMatrix.setTranslate(-drawable.getIntrinsicWidth() / 2f, -drawable.getIntrinsicHeight() / 2f);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(centerX, centerY);
        // mBounds is the picture's rectangle on screen, which onDraw uses to size the frame.
        mBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mBounds);
        setImageMatrix(mMatrix);
        invalidate();
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onImageViewStateChanged(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consuming touches lets the detector see every pointer of a pinch.
        mScaleDetector.onTouchEvent(event);
        // A zoomed picture keeps its touches from the pager, which would swipe to the next one.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScaleAdjust > mStartingScale);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is drawn before super.onDraw, so it lies behind the picture and reaches 4 dp
        // beyond its edges: 8 px at density 2.
        if (mBackground != null && getDrawable() != null) {
            RectF frame = new RectF(mBounds);
            frame.inset(-Util.dipToPixel(getContext(), 4), -Util.dipToPixel(getContext(), 4));
            canvas.drawBitmap(mBackground, null, frame, null);
        }
        super.onDraw(canvas);
    }
}
