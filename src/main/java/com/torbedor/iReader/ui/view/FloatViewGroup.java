package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that floats over a fragment's page.
 */
public class FloatViewGroup extends FrameLayout {
    public FloatViewGroup(Context context) {
        super(context);
    }

    public void setShown(boolean shown) {
        // GONE also frees the view's place in the layout, unlike INVISIBLE.
        setVisibility(shown ? VISIBLE : GONE);
    }
}
