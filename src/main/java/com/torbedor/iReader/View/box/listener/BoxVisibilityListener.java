package com.torbedor.iReader.View.box.listener;

/**
 * Told when a box is shown or hidden.
 */
public interface BoxVisibilityListener {
    /**
     * Called on each change; isVisible is the box's new state.
     */
    void onVisibilityChanged(boolean isVisible);
}
