/*
 * Subclass of RelativeLayout with no added behaviour; each of its four constructors forwards its
 * arguments to the matching superclass constructor.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's relative layout, a base for layouts such as the content ads.
 */
public class YdRelativeLayout extends RelativeLayout {

    public YdRelativeLayout(Context context) {
        super(context);
    }

    public YdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The platform's RelativeLayout has this four-argument form only from API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
