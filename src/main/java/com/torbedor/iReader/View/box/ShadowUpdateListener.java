package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;

/**
 * Steps the night shadow's fade: in (0 to 1) while the box is shown, out (1 to 0) while it is hidden.
 */
class ShadowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NightShadowFrameLayout layout;

    ShadowUpdateListener(NightShadowFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // The animated value runs 0 to 1 both ways. For example, 0.25 gives alpha 0.25 when fading
        // in and 0.75 when fading out.
        layout.alpha = layout.showing ? fraction : 1 - fraction;
        layout.invalidate();
    }
}
