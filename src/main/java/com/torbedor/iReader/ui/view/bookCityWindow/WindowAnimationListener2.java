/*
 * Reports the progress of a show animation to a window's two state listeners: both receive 1 when
 * it starts and 2 when it ends, and repeats are ignored. AbsCommonWindow attaches it to every show
 * animation it creates. Each listener is skipped when it is unset.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.animation.Animation;

class WindowAnimationListener2 implements Animation.AnimationListener {

    final AbsCommonWindow window;

    WindowAnimationListener2(AbsCommonWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        if (window.stateCallback != null) {
            window.stateCallback.onTypeSelected(1);
        }
        if (window.stateObserver != null) {
            window.stateObserver.onSortSelected(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (window.stateCallback != null){
            window.stateCallback.onTypeSelected(2);
        }
        if (window.stateObserver != null) {
            window.stateObserver.onSortSelected(2);
        }
    }
}
