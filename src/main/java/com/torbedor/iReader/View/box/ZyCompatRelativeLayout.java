/*
 * Relative layout that reads a background drawable from a styleable attribute at inflation. When
 * Util.isBrandAndLowerAndroid50("vivo") holds, setBackgroundDrawable ignores its argument: it
 * installs that attribute drawable, or does nothing when there is none. Elsewhere it behaves as in
 * the base class.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

//在VIVO低版本手机上，背景改用自定义属性中设置的drawable
public class ZyCompatRelativeLayout extends RelativeLayout {
    /**
     * Null when built with the one-argument constructor or when the attribute is absent.
     */
    private Drawable backgroundDrawable;

    public ZyCompatRelativeLayout(Context context) {
        super(context);
    }

    public ZyCompatRelativeLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style, which reaches both the superclass and
        // obtainStyledAttributes.
        this(context, attrs, -1);
    }

    public ZyCompatRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is recycled as soon as the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingPreferenceItem, defStyle, 0);
        backgroundDrawable = a.getDrawable(R.styleable.SettingPreferenceItem_ireader_v1_preferenceItemBg);
        a.recycle();
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if(Util.isBrandAndLowerAndroid50("vivo") && backgroundDrawable == null) {
            // VIVO手机获取到drawable为null时不允许设置drawble
            return;
        }
        if(Util.isBrandAndLowerAndroid50("vivo") && backgroundDrawable != null) {
            // VIVO手机属性不为null时使用该属性
            super.setBackgroundDrawable(backgroundDrawable);
            return;
        }
        
        super.setBackgroundDrawable(d);
    }
}
