/*
 * Text view that reads a preferred colour and a pixel size from styleable attributes at inflation.
 * When Util.isBrandAndLowerAndroid50("vivo") holds, those values replace any colour or size set
 * later. A stored 0 means the attribute is absent or zero, and then the caller's value is kept.
 * setTextColorRaw skips the replacement.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

//在VIVO低版本手机上，文字颜色和字号改用自定义属性中设置的值
public class ZyCompatTextView extends TextView {
    /**
     * A value of 0 marks "not set", so an attribute colour of fully transparent black cannot be
     * used as a replacement.
     */
    private int preferenceTextColor = 0;
    private float preferenceTextSize = 0;

    public ZyCompatTextView(Context context) {
        super(context);
    }

    public ZyCompatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.SettingPreferenceItemTextView, defStyle, 0);
        preferenceTextColor = a.getColor(R.styleable.SettingPreferenceItemTextView_ireader_v1_preferenceTextColor, 0);
        // Read in pixels. In setTextSize this value replaces size, and the unit becomes
        // pixels.
        preferenceTextSize = a.getDimensionPixelSize(R.styleable.SettingPreferenceItemTextView_ireader_v1_preferenceTextSize, 0);
        a.recycle();
    }

    public ZyCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    public void setTextColor(int color) {
        if(Util.isBrandAndLowerAndroid50("vivo") && preferenceTextColor != 0) {
            // VIVO手机设置了自定义颜色时使用该颜色
            color = preferenceTextColor;
        }
        
        super.setTextColor(color);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // TextView's one-argument setTextSize calls this two-argument form, so both paths get the
        // replacement.
        if(Util.isBrandAndLowerAndroid50("vivo") && preferenceTextSize != 0) {
            // VIVO手机设置了自定义字号时使用该字号
            size = preferenceTextSize;
            unit = TypedValue.COMPLEX_UNIT_PX;
        }
        super.setTextSize(unit, size);
    }

	@Override
	public void setTextColor(ColorStateList colors) {
		// Swaps the whole state list for a single colour, so pressed or disabled variants from the
		// list are lost on these devices.
		if(Util.isBrandAndLowerAndroid50("vivo") && preferenceTextColor != 0) {
            // VIVO手机设置了自定义颜色时使用该颜色
			super.setTextColor(preferenceTextColor);
			return;
		}
		super.setTextColor(colors);
	}
	
	/**
	 * Calls the base setter directly, so the brand check and the preferred colour are skipped.
	 */
	public void setTextColorRaw(int color) {
		super.setTextColor(color);
	}
    
    
}
