package com.wellatro.nightmode.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.util.AttributeSet;

/**
 * The app's base for view groups that lay their children out themselves.
 */
public abstract class YdViewGroup extends ViewGroup {

    /**
     * Abstract, so each subclass must supply onLayout to place its children.
     */
    public YdViewGroup(Context context) {
        super(context);
    }

    public YdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
