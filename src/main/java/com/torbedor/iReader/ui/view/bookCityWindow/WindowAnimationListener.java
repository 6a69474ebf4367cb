package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.animation.Animation;

/**
 * The slide-out of a window (the twin of WindowAnimationListener2): when it is over, the window's visibility listener
 * is told it is hidden.
 */
class WindowAnimationListener implements Animation.AnimationListener {

    final AbsCommonWindow window;

    WindowAnimationListener(AbsCommonWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    /**
     * Hiding is reported only when the slide-out ends, so listeners see the window as shown while
     * it moves.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // With no listener set, the end passes silently.
        if (window.visibilityListener != null) {
            window.visibilityListener.onHide();
        }
    }
}
