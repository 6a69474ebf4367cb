package com.wellatro.nightmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's plain image view, for icons and backgrounds that do not load from the network.
 */
public class YdImageView extends ImageView {

    /**
     * Adds nothing to ImageView; every constructor only passes its arguments on.
     */
    public YdImageView(Context context) {
        super(context);
    }

    public YdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
