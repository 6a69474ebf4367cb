/*
 * Adds nothing to the support library's ViewPager; both constructors only pass through to it.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The reader's view pager.
 */
public class ZYViewPager extends ViewPager {
    public ZYViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this one, with the XML attributes.
     */
    public ZYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
