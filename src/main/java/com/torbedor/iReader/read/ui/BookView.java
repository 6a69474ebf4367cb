package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torbedor.iReader.tools.Util;

/**
 * The reading page: the chapter's text, with the frame of its gallery at the page's bottom, or an insert page with its
 * ad. A tap on the page's right third or a swipe to the left turns to the next page, on its left third or a swipe to
 * the right to the one before; a tap in the middle opens the chapter list.
 */
public class BookView extends View {
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int mPadding;
    private final int mTouchSlop;
    private BookBrowserFragment mFragment;
    private String mText = "";
    private int mBgColor;
    private StaticLayout mLayout;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadding = Util.dipToPixel(context, 16);
        mPaint.setTextSize(Util.sp2px(context, 18));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setFragment(BookBrowserFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Shows the text in the colours.
     */
    void setPage(String text, int bgColor, int fontColor) {
        // Null text draws as an empty page.
        mText = text == null ? "" : text;
        mBgColor = bgColor;
        mPaint.setColor(fontColor);
        // The text layout is rebuilt at the next draw, at the view's width then.
        mLayout = null;
        invalidate();
    }

    /**
     * Where the page's gallery is framed: across the page at its bottom, 3/4 as high as wide (at most half the page).
     */
    Rect getGalleryRect() {
        int width = getWidth() - 2 * mPadding;
        // Example: a 1080 × 1920 page with 48 px padding gives width 984 and height min(738, 960)
        // = 738, from y 1134 to 1872.
        int height = Math.min(width * 3 / 4, getHeight() / 2);
        return new Rect(mPadding, getHeight() - mPadding - height, mPadding + width, getHeight() - mPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        // No layout while the view is no wider than its padding, as before layout when its width
        // is 0. The page then shows only its background.
        if (mLayout == null && getWidth() > 2 * mPadding) {
            mLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mPaint, getWidth() - 2 * mPadding)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        if (mLayout != null) {
            canvas.save();
            canvas.translate(mPadding, mPadding);
            mLayout.draw(canvas);
            canvas.restore();
        }
        View ad = mFragment == null ? null : mFragment.getInsertPageAdView();
        // An ad not yet laid out (size 0) is skipped, which also keeps the scale below from
        // dividing by zero.
        if (ad != null && ad.getWidth() > 0 && ad.getHeight() > 0) {
            // The ad is drawn into its place on the page, scaled from its own size.
            RectF rect = mFragment.getInsertPageAdRect();
            canvas.save();
            canvas.translate(rect.left, rect.top);
            // Example: a 1080 × 900 ad drawn into a 936 × 780 rectangle scales by about 0.87 both
            // ways.
            canvas.scale(rect.width() / ad.getWidth(), rect.height() / ad.getHeight());
            ad.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                // Taking the down is what lets the view get the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has gone past the touch slop, the gesture stays a swipe even if
                // the finger comes back.
                mMoved |= Math.hypot(event.getX() - mDownX, event.getY() - mDownY) >= mTouchSlop;
                return true;
            case MotionEvent.ACTION_UP:
                // Touches before the page is tied to its fragment are taken and ignored.
                if (mFragment == null) {
                    return true;
                }
                if (mMoved) {
                    // A swipe whose sideways travel is under the slop turns no page.
                    if (Math.abs(event.getX() - mDownX) >= mTouchSlop) {
                        // Ending left of where it began, a swipe turns forward.
                        mFragment.turnPage(event.getX() < mDownX);
                    }
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    mFragment.turnPage(true);
                } else if (event.getX() < getWidth() / 3f) {
                    mFragment.turnPage(false);
                } else {
                    mFragment.showChapList();
                }
                return true;
            default:
                return true;
        }
    }
}
