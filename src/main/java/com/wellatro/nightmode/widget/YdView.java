package com.wellatro.nightmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's plain view, for dividers and other blocks of colour.
 */
public class YdView extends View {

    /**
     * Adds nothing to View; the constructors only pass their arguments on.
     */
    public YdView(Context context) {
        super(context);
    }

    public YdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
