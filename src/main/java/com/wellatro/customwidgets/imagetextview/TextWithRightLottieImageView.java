/*
 * Places the text to the left of the image by giving it a right margin that clears the animation
 * view's padding, inset and image width.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.wellatro.customwidgets.R;

public class TextWithRightLottieImageView extends TextWithLottieBaseImageView {

    public TextWithRightLottieImageView(@NonNull Context context) {
        super(context);
    }

    public TextWithRightLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithRightLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_text_with_right_lottie_image;
    }

    @Override
    protected void positionText(ConstraintLayout.LayoutParams textLayoutParams, int animWidth, int animHeight, int imageWidth, int imageHeight, int imagePadding) {
        // For example, with right padding 0, animWidth 150, imageWidth 120 and imagePadding 8: 0 +
        // 15 + 120 + 8 = 143 px of right margin.
        textLayoutParams.rightMargin = getPaddingRight() + (animWidth - imageWidth) / 2 + imageWidth + imagePadding;
    }

}
