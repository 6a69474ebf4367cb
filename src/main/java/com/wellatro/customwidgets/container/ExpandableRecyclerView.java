/*
 * Measures itself at whatever height its content asks for: the parent's height constraint is
 * replaced with a very large AT_MOST limit before measuring passes on to YdRecyclerView.
 */
package com.wellatro.customwidgets.container;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdRecyclerView;

/**
 * 可以根据内容自动扩展内容的RecyclerView
 */
public class ExpandableRecyclerView extends YdRecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped entirely while the width spec passes through
        // unchanged, so only the height is freed from the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
