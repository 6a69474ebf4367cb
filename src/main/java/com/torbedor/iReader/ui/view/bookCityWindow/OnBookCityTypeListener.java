package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Told of a window's slide-in: 1 when it starts, 2 when it is over.
 */
public interface OnBookCityTypeListener {
    /**
     * onTypeSelected is called with state 1 when the slide starts and 2 when it ends.
     */
    void onTypeSelected(int state);
}
