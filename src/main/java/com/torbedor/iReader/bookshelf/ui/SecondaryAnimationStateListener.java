/*
 * Forwards the start and end of an animation owned by a BookImageView.SecondaryAnimation to the
 * view's secondaryAnimationListener, as state 1 and state 2. It mirrors
 * PrimaryAnimationStateListener. Repeat events are dropped, and nothing is sent while the listener
 * is null.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class SecondaryAnimationStateListener implements Animation.AnimationListener {
    final BookImageView.SecondaryAnimation owner;

    SecondaryAnimationStateListener(BookImageView.SecondaryAnimation secondaryAnimation) {
        this.owner = secondaryAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (owner.view.secondaryAnimationListener != null) {
            owner.view.secondaryAnimationListener.onAnimationStateChanged(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.view.secondaryAnimationListener != null) {
            owner.view.secondaryAnimationListener.onAnimationStateChanged(2);
        }
    }
}
