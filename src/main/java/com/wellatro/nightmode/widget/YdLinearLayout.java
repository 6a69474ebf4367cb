/*
 * Subclass of LinearLayout with no added behaviour; each of its four constructors forwards its
 * arguments to the matching superclass constructor.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's linear layout, a base for layouts such as the content ads.
 */
public class YdLinearLayout extends LinearLayout {

    public YdLinearLayout(Context context) {
        super(context);
    }

    public YdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The platform's LinearLayout has this four-argument form only from API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
