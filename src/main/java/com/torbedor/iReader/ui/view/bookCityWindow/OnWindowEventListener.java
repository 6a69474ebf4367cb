package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the events a window's page sends (CommonWindowManager.dispatchEvent): the value, and its type (1 or 2).
 */
public interface OnWindowEventListener {
    /**
     * Only types 1 and 2 are described; treat any other type as unknown.
     */
    void onEvent(String value, int type);
}
