/*
 * Forwards the start and end of an animation owned by a BookImageView.PrimaryAnimation to the
 * view's primaryAnimationListener, as state 1 and state 2. Repeats are not reported, and nothing
 * is sent while that listener is null. SecondaryAnimationStateListener does the same for the
 * secondary listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/**
 * 动画监听回调
 */
class PrimaryAnimationStateListener implements Animation.AnimationListener {
    final BookImageView.PrimaryAnimation owner;

    PrimaryAnimationStateListener(BookImageView.PrimaryAnimation primaryAnimation) {
        this.owner = primaryAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (owner.view.primaryAnimationListener != null) {
            owner.view.primaryAnimationListener.onAnimationStateChanged(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.view.primaryAnimationListener != null) {
            owner.view.primaryAnimationListener.onAnimationStateChanged(2);
        }
    }
}
