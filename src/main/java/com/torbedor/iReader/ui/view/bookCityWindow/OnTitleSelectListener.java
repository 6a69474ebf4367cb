package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the title a window's page sends (CommonWindowManager.callPrimary).
 */
public interface OnTitleSelectListener {
    /**
     * Receives the title as sent; nothing here checks it for null.
     */
    void onTitleSelected(String title);
}
