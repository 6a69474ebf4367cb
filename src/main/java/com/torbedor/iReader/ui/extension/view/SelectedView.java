package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.Util;

/**
 * An image that can be marked selected: its bitmap over the whole view or, without one, the name written on a plain
 * cover; when selected, a round mark in the corner its gravity names. Its setters take effect at the next draw, but
 * for the selected status, which shows at once.
 */
public class SelectedView extends View {
    private final TextPaint mNamePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mSrcBitmap;
    private String mName;
    private int mNameTopPadding;
    private int mSelectedGravity = Gravity.RIGHT | Gravity.BOTTOM;
    private boolean mSelected;

    public SelectedView(Context context) {
        this(context, null);
    }

    public SelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNamePaint.setColor(getResources().getColor(R.color.color_common_text_primary));
        mNamePaint.setTextSize(Util.sp2px(context, 12));
        mMarkPaint.setColor(getResources().getColor(R.color.color_common_text_accent));
    }

    /**
     * The name written when there is no bitmap, in the typeface style (Typeface.NORMAL, BOLD...).
     */
    public void setFont(String name, int style) {
        mName = name;
        mNamePaint.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setNameTopPadding(int padding) {
        mNameTopPadding = padding;
    }

    public void setSrcBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
    }

    /**
     * The corner of the selected mark, as Gravity.RIGHT | Gravity.TOP.
     */
    public void setSelectedGravity(int gravity) {
        mSelectedGravity = gravity;
    }

    public void changeSelectedStatus(boolean selected) {
        mSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The bitmap is stretched over the whole view, its proportions not kept.
        if (!BitmapUtil.isInvalid(mSrcBitmap)) {
            canvas.drawBitmap(mSrcBitmap, null, new Rect(0, 0, width, height), null);
        } else {
            canvas.drawColor(getResources().getColor(R.color.bookshelf_cover_plain));
            if (mName != null) {
                int padding = Util.dipToPixel(getContext(), 6);
                // The name is wrapped in the width between 6 dp margins. Math.max keeps that width
                // positive for views narrower than the margins, which StaticLayout needs.
                StaticLayout name = new StaticLayout(mName, mNamePaint, Math.max(width - 2 * padding, 1),
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(padding, mNameTopPadding);
                name.draw(canvas);
                canvas.restore();
            }
        }
        // The mark is a circle of 8 dp radius touching both edges of its corner.
        if (mSelected) {
            float radius = Util.dipToPixel(getContext(), 8);
            // Any horizontal gravity but LEFT puts the mark on the right, and any vertical gravity
            // but TOP puts it at the bottom.
            float x = (mSelectedGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? radius : width - radius;
            float y = (mSelectedGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? radius : height - radius;
            canvas.drawCircle(x, y, radius, mMarkPaint);
        }
    }
}
