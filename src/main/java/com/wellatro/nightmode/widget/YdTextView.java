package com.wellatro.nightmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose attribute flags mark the attributes that code has set, so that a theme change keeps them.
 */
public class YdTextView extends TextView {
    private long attrFlags;

    public YdTextView(Context context) {
        super(context);
    }

    public YdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyAttrFlags(long flags, long moreFlags) {
        attrFlags |= flags | moreFlags;
    }

    public void clearAttrFlags(long flags, long moreFlags) {
        attrFlags &= ~(flags | moreFlags);
    }

    public boolean isAttrStable(long attr) {
        return (attrFlags & attr) != 0;
    }
}
