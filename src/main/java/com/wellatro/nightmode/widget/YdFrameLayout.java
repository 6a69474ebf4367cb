package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's frame layout; a theme change is passed on to its children that take a theme.
 */
public class YdFrameLayout extends FrameLayout {

    public YdFrameLayout(Context context) {
        super(context);
    }

    public YdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only direct children that are YdFrameLayout hear the theme, and they pass it further down;
     * the layout itself and its other children keep theirs.
     */
    public void setTheme(Resources.Theme theme) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof YdFrameLayout) {
                ((YdFrameLayout) getChildAt(i)).setTheme(theme);
            }
        }
    }
}
