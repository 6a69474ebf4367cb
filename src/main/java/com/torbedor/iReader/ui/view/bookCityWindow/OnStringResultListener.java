package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the page name a window's page sends (CommonWindowManager.callTertiary).
 */
public interface OnStringResultListener {
    /**
     * Receives the page name; nothing here checks it for null or empty.
     */
    void onResult(String pageName);
}
