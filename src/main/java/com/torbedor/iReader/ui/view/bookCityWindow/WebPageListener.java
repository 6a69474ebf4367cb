package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Told of a window web view's page: 1 its title (the data), 3 loaded, 4 failed.
 */
public interface WebPageListener {
    /**
     * Data holds the title for event 1; nothing is said of it for events 3 and 4.
     */
    void onPageEvent(WindowWebView view, int event, String data);
}
