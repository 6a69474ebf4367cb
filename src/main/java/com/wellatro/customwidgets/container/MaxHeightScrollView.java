/*
 * Scroll view whose height is capped at maxHeight pixels. The cap comes from the maxHeight XML
 * attribute in the two-argument constructor, or from setMaxHeight. onMeasure rewrites the height
 * spec before ScrollView measures, and a cap of zero or below leaves measuring unchanged.
 */
package com.wellatro.customwidgets.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.wellatro.customwidgets.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, 0, 0);
        try {
            // A missing attribute gives 0, which turns the cap off.
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Like the one-argument constructor, this one does not read the attribute, so the cap stays 0
     * until setMaxHeight is called.
     */
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value, which takes effect at the next measure pass because nothing here
     * requests a layout.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            final int height;
            final int specSize = MeasureSpec.getSize(heightMeasureSpec);
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                // An exact height can only shrink here: spec 500 with cap 300 gives exactly 300.
                height = Math.min(specSize, maxHeight);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(specSize, maxHeight);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no limit from the parent, the cap becomes an AT_MOST bound, so content
                // shorter than maxHeight keeps its own height.
                height = maxHeight;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                break;
            default:
                break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
