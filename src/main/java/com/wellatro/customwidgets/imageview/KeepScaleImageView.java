/*
 * Changes an ImageView's measured height so it follows a width-to-height ratio given through
 * setSize. With realHeight set, the second setSize value is used directly as the height.
 */
package com.wellatro.customwidgets.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@Deprecated
public class KeepScaleImageView extends ImageView {
    protected int scaleWidth;
    protected int scaleHeight;
    private boolean realHeight;
    public KeepScaleImageView(Context context) {
        this(context, null);
    }

    public KeepScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealHeight(boolean real) {
        realHeight = real;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If either scale value is not positive, the normal measurement is kept.
        if (scaleHeight > 0 && scaleWidth > 0) {
            int w = getMeasuredWidth();
            // For example, a measured width of 300 with setSize(16, 9) gives a height of 300 * 9 /
            // 16 = 168 using integer division.
            int h = realHeight ? scaleHeight : w * scaleHeight / scaleWidth;
            setMeasuredDimension(w, h);
        }
    }

    public void setSize(int w, int h) {
        this.scaleWidth = w;
        this.scaleHeight = h;
        // A new layout pass is requested so that onMeasure applies the new ratio.
        requestLayout();
    }
}
