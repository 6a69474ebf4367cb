package com.torbedor.iReader.bookshelf.ui;

/**
 * Holds a callback that may be set or cleared after the runnable that runs it (DelegatingRunnable) was handed on.
 */
class CallbackHolder {
    /**
     * Left non-final so it can be set or cleared after sharing.
     */
    Runnable callback;
}
