/*
 * This is the middle step of the scale animation chain. When run, it waits 300 ms on the parent's
 * view and then posts a ResetRunnable, which ends the sequence.
 */
package com.torbedor.iReader.bookshelf.ui;

class PostDelayRunnable implements Runnable {
    final ScaleAnimationRunnable parent;

    PostDelayRunnable(ScaleAnimationRunnable scaleAnimationRunnable) {
        this.parent = scaleAnimationRunnable;
    }

    @Override
    public void run() {
        this.parent.view.postDelayed(new ResetRunnable(this), 300);
    }
}
