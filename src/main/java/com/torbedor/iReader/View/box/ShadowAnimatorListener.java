package com.torbedor.iReader.View.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the night shadow's fade, unless a newer fade (a higher sequence number) has started since.
 */
class ShadowAnimatorListener extends AnimatorListenerAdapter {
    private final NightShadowFrameLayout layout;
    private final int seq;

    ShadowAnimatorListener(NightShadowFrameLayout layout, int seq) {
        this.layout = layout;
        this.seq = seq;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stale end, from a fade that a newer one has overtaken, must not stop that newer fade's
        // drawing.
        if (seq == layout.animSeq) {
            layout.animating = false;
            layout.invalidate();
        }
    }
}
