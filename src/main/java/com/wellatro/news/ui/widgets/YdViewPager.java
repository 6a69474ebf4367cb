/*
 * Subclass of the support ViewPager that adds no behaviour; both constructors pass their arguments
 * straight to the superclass.
 */
package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager.
 */
public class YdViewPager extends ViewPager {
    public YdViewPager(Context context) {
        super(context);
    }

    public YdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
