/*
 * Wraps the AppCompat switch so listeners receive the switch as a YdSwitchButton. The callback
 * interface takes it directly, with no cast from CompoundButton.
 */
package com.wellatro.customwidgets.button;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch (AppCompat's) that tells its own listener of each change, with itself.
 */
public class YdSwitchButton extends SwitchCompat {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(YdSwitchButton button, boolean isChecked);
    }

    public YdSwitchButton(Context context) {
        super(context);
    }

    public YdSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override: it wraps the listener in a CompoundButton listener that passes
     * this switch on. Null clears it, and calling the inherited setter later replaces the wrapper,
     * since the switch keeps one listener.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(YdSwitchButton.this, isChecked);
            }
        });
    }
}
