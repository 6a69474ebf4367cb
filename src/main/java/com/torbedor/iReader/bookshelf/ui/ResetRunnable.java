/*
 * This is the last step of the scale animation chain. It sets the view's animation state back to
 * 0, clears its pending animation and requests a redraw, then runs the caller's callback if one
 * was given.
 */
package com.torbedor.iReader.bookshelf.ui;

class ResetRunnable implements Runnable {
    final PostDelayRunnable parent;

    ResetRunnable(PostDelayRunnable postDelayRunnable) {
        this.parent = postDelayRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.view.animationState = 0;
        this.parent.parent.view.pendingAnimation = null;
        this.parent.parent.view.invalidate();
        if (this.parent.parent.callback != null) {
            this.parent.parent.callback.run();
        }
    }
}
