/*
 * Subclass of the support ConstraintLayout with no added behaviour; each of its three constructors
 * forwards its arguments to the matching superclass constructor.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * The app's constraint layout, used as the root of card layouts.
 */
public class YdConstraintLayout extends ConstraintLayout {

    public YdConstraintLayout(Context context) {
        super(context);
    }

    public YdConstraintLayout(Context context, AttributeSet attrs) {
        // The form used by layout inflation, with the XML attributes.
        super(context, attrs);
    }

    public YdConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
