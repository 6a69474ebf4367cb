/*
 * Subclass of the support RecyclerView with no added behaviour; each of its three constructors
 * forwards its arguments to the matching superclass constructor.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's list view.
 */
public class YdRecyclerView extends RecyclerView {

    public YdRecyclerView(Context context) {
        super(context);
    }

    public YdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
