/*
 * Runs whatever callback the CallbackHolder holds at the moment run is called, and does nothing
 * while that callback is null.
 */
package com.torbedor.iReader.bookshelf.ui;

class DelegatingRunnable implements Runnable {
    final CallbackHolder delegate;

    DelegatingRunnable(CallbackHolder holder) {
        this.delegate = holder;
    }

    @Override
    public void run() {
        if (delegate.callback != null) {
            delegate.callback.run();
        }
    }
}
