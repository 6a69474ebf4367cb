/*
 * Grid view that grows to the full height of its content instead of scrolling, by swapping the
 * parent's height constraint for a very large AT_MOST limit.
 */
package com.wellatro.customwidgets.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以根据内容自动扩展内容的GridView
 */
public class ExpandableGridView extends GridView {

    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two leaves the largest size that fits a measure spec's size bits, so
        // AT_MOST sets no real limit and the grid reports the height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
