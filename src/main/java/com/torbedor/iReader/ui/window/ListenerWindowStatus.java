package com.torbedor.iReader.ui.window;

/**
 * Told when a window closes.
 */
public interface ListenerWindowStatus {
    /**
     * Called by WindowUIChapList.close() after the window leaves its parent.
     */
    void onClosed();
}
