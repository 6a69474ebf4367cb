package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SelectedView;

import unnamed.BookItem2;

/**
 * A book's cover on the shelf: its cover image, loaded from the book's cover path, or its name on a plain cover. It
 * bounces (bounce) and lifts and settles (the primary and secondary animations, whose start and end, states 1 and 2,
 * go to their listeners).
 */
public class BookImageView extends SelectedView {
    /**
     * The size of a shelf cover, in pixels.
     */
    public static int coverWidth;
    public static int coverHeight;
    /**
     * The position of the book's own cover (setCoverBitmap).
     */
    static final int POSITION_COVER = 10;

    /**
     * 1 from the start of a bounce until its reset, else 0.
     */
    int animationState;
    /**
     * The bounce's animation until its reset.
     */
    Animation pendingAnimation;
    AnimationStateListener primaryAnimationListener;
    AnimationStateListener secondaryAnimationListener;
    private BookItem2 mBookItem;
    private Runnable mEndAction;

    /**
     * Told when an animation starts (1) and ends (2).
     */
    public interface AnimationStateListener {
        void onAnimationStateChanged(int state);
    }

    public BookImageView(Context context) {
        super(context);
        // Static sizes written by every new view from resources. All covers share them, and
        // onMeasure uses them.
        coverWidth = getResources().getDimensionPixelSize(R.dimen.bookshelf_cover_width);
        coverHeight = getResources().getDimensionPixelSize(R.dimen.bookshelf_cover_height);
        // For example, 6 dp is 18 px at density 3.
        setNameTopPadding(Util.dipToPixel(context, 6));
    }

    /**
     * Shows the book, and loads its cover image.
     */
    public void setBookItem(BookItem2 item) {
        mBookItem = item;
        setFont(item.name, Typeface.NORMAL);
        // Clears the previous book's image first; a recycled view would otherwise show the old
        // cover until the new one loads.
        setSrcBitmap(null);
        invalidate();
        // With no cover URL, the plain cover with the name stays.
        if (item.coverUrl != null && item.coverUrl.length() > 0) {
            // Requested at the shelf cover's size.
            VolleyLoader.getInstance().get(item.coverUrl, new BookImageResponseListener(this, POSITION_COVER),
                    coverWidth, coverHeight);
        }
    }

    /**
     * The view's book at the index (0), or null.
     */
    public BookItem2 getBookItem(int index) {
        return index == 0 ? mBookItem : null;
    }

    /**
     * Sets the image at the position (POSITION_COVER: the book's cover), redrawn at once when redraw is set.
     */
    void setCoverBitmap(int position, Bitmap bitmap, boolean redraw) {
        // Other positions change no image; they only redraw when asked.
        if (position == POSITION_COVER) {
            setSrcBitmap(bitmap);
        }
        if (redraw) {
            invalidate();
        }
    }

    /**
     * The cover springs from 1.3 times its size back to it; 300 ms later it is reset and the callback runs.
     */
    public void bounce(Runnable callback) {
        post(new ScaleAnimationRunnable(this, callback));
    }

    /**
     * Scales the cover (about its middle) and fades it (alpha 0-255) from the first to the second of each pair; the
     * end action runs when it ends.
     */
    void playScaleAnimation(float fromX, float toX, float fromY, float toY, float fromAlpha, float toAlpha,
                            Runnable endAction) {
        EndAnimation animation = new EndAnimation(this, fromX, toX, fromY, toY, fromAlpha, toAlpha);
        // Set before the animation starts, so BookShelfFragment.openBook turns away a tap during
        // the bounce.
        animationState = 1;
        pendingAnimation = animation;
        mEndAction = endAction;
        startAnimation(animation);
    }

    void onEndAnimationFinished() {
        // Cleared before running, so the end action runs only once even if this is called again.
        Runnable action = mEndAction;
        mEndAction = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * The cover lifts (grows by a tenth) and stays so.
     */
    public void playPrimaryAnimation() {
        startAnimation(new PrimaryAnimation(this));
    }

    /**
     * The lifted cover settles back to its size.
     */
    public void playSecondaryAnimation() {
        startAnimation(new SecondaryAnimation(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the shelf cover size, whatever the parent asks.
        setMeasuredDimension(coverWidth, coverHeight);
    }

    /**
     * The bounce: scale and alpha from one value to another over 200 ms.
     */
    static class EndAnimation extends Animation {
        final BookImageView view;
        private final float fromX, toX, fromY, toY, fromAlpha, toAlpha;
        private float pivotX, pivotY;

        EndAnimation(BookImageView view, float fromX, float toX, float fromY, float toY, float fromAlpha,
                     float toAlpha) {
            this.view = view;
            this.fromX = fromX;
            this.toX = toX;
            this.fromY = fromY;
            this.toY = toY;
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            setDuration(200);
            setAnimationListener(new AnimationEndListener(this));
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Pivot at the middle, so the cover scales about its centre; a 120x160 cover gives
            // (60, 80).
            pivotX = width / 2f;
            pivotY = height / 2f;
        }

        @Override
        protected void applyTransformation(float time, Transformation t) {
            // Linear in time: going from 1.3 to 1, at time 0.5 the scale is 1.15.
            t.getMatrix().setScale(fromX + (toX - fromX) * time, fromY + (toY - fromY) * time, pivotX, pivotY);
            // Alpha here is on a 0-255 scale, but Transformation wants 0-1. Halfway from 0 to 255
            // gives 127.5 / 255 = 0.5.
            t.setAlpha((fromAlpha + (toAlpha - fromAlpha) * time) / 255f);
        }
    }

    /**
     * The lift: from its size to 1.1 times it, over 150 ms.
     */
    static class PrimaryAnimation extends ScaleAnimation {
        final BookImageView view;

        PrimaryAnimation(BookImageView view) {
            // A pivot of 0.5 relative to the view itself is its middle.
            super(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.view = view;
            setDuration(150);
            // Fill after keeps the cover at 1.1 once the lift ends, until the settling replaces
            // it.
            setFillAfter(true);
            setAnimationListener(new PrimaryAnimationStateListener(this));
        }
    }

    /**
     * The settling: from 1.1 times its size back to it, over 150 ms.
     */
    static class SecondaryAnimation extends ScaleAnimation {
        final BookImageView view;

        SecondaryAnimation(BookImageView view) {
            // Starts at 1.1, the size the lift left it at.
            super(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.view = view;
            setDuration(150);
            setAnimationListener(new SecondaryAnimationStateListener(this));
        }
    }
}
