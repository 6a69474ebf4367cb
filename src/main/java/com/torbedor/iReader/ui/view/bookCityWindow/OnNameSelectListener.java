package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the id a window's page sends (CommonWindowManager.callSecondary).
 */
public interface OnNameSelectListener {
    /**
     * Implementations get the raw id; nothing here checks it for null.
     */
    void onNameSelected(String id);
}
