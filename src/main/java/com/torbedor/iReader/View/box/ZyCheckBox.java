/*
 * Check box that installs one fixed drawable as its button in each constructor. On devices that
 * pass the brand check or match the named board, setButtonDrawable ignores any drawable it is
 * given and uses that same resource, with bounds set from its minimum size.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

public class ZyCheckBox extends CheckBox {

    public ZyCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setButtonDrawable(getResources().getDrawable(R.drawable.button_check_sony));
    }

    public ZyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(getResources().getDrawable(R.drawable.button_check_sony));
    }

    public ZyCheckBox(Context context) {
        super(context);
        setButtonDrawable(getResources().getDrawable(R.drawable.button_check_sony));
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        // On a match the argument is discarded; the board name is compared without regard to case.
        if (Util.isBrandAndLowerAndroid50("sony") || (Build.BOARD.equalsIgnoreCase("Lenovo A3860"))) {
            d = getResources().getDrawable(R.drawable.button_check_sony);
            // Explicit bounds make the button draw at the drawable's minimum width and height.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        super.setButtonDrawable(d);
    }
}
