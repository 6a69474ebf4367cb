package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

import com.torbedor.iReader.tools.Util;

/**
 * The reader's title bar: a navigation button and a title; under a see-through status bar it keeps clear of it.
 */
public class TitleBar extends Toolbar {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the bar lies under a see-through status bar (then it is padded by the bar's height).
     */
    public void setImmersive(boolean immersive) {
        // Only the top padding changes. Turning immersive off sets it to 0, so any top padding
        // from the layout is lost.
        setPadding(getPaddingLeft(), immersive ? Util.getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }
}
