package com.torbedor.iReader.ui.window;

import android.view.View;

/**
 * Shows windows over a screen, each under its id.
 */
public interface IWindowControl {
    /**
     * Shows the window under the id, over the screen.
     */
    void show(int id, View window);

    /**
     * Whether the window under the id is on screen now.
     */
    boolean isShowing(int id);
}
