package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Told of a window's slide-in, as OnBookCityTypeListener: 1 when it starts, 2 when it is over.
 */
public interface OnBookCitySortListener {
    /**
     * onSortSelected is called with state 1 when the slide starts and 2 when it ends.
     */
    void onSortSelected(int state);
}
