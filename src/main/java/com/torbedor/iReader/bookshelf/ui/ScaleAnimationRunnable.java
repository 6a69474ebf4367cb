/*
 * Starts the chain by asking the view to play a scale animation with these values. It passes a
 * PostDelayRunnable that leads through ResetRunnable back to the callback kept here.
 */
package com.torbedor.iReader.bookshelf.ui;

class ScaleAnimationRunnable implements Runnable {
    final BookImageView view;
    final Runnable callback;

    ScaleAnimationRunnable(BookImageView view, Runnable runnable) {
        this.view = view;
        this.callback = runnable;
    }

    @Override
    public void run() {
        this.view.playScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, 255.0f, 255.0f, new PostDelayRunnable(this));
    }
}
