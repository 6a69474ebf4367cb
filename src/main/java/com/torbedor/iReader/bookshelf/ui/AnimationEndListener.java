/*
 * Adapts an Android Animation.AnimationListener so that, when an animation ends, the owning
 * EndAnimation's view gets onEndAnimationFinished. Start and repeat events are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/**
 * 动画结束监听
 */
class AnimationEndListener implements Animation.AnimationListener {
    final BookImageView.EndAnimation owner;

    AnimationEndListener(BookImageView.EndAnimation endAnimation) {
        this.owner = endAnimation;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.view.onEndAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
