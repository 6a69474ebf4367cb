package com.wellatro.nightmode.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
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
        // Both masks set bits of the same long, so either argument may carry any flag.
        attrFlags |= flags | moreFlags;
    }

    public void clearAttrFlags(long flags, long moreFlags) {
        // Clears the bits of both masks and leaves the others.
        attrFlags &= ~(flags | moreFlags);
    }

    /**
     * True when any bit of attr is set, not all of them: with flags 0b0110, attr 0b0011 gives
     * true.
     */
    public boolean isAttrStable(long attr) {
        return (attrFlags & attr) != 0;
    }

    /**
     * The text colour is the one the theme gives the attribute (a colour, or a colour resource).
     */
    public void setTextColorAttr(int attr) {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, value, true);
        // With references resolved, a colour resource gives its id and keeps its state list; a
        // plain colour leaves the id 0 and sits in data. An attribute the theme lacks leaves both
        // 0, which gives transparent text.
        if (value.resourceId != 0) {
            setTextColor(ContextCompat.getColorStateList(getContext(), value.resourceId));
        } else {
            setTextColor(value.data);
        }
    }
}
