package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Asked to close a window: by its close button, or by a touch outside it.
 */
public interface OnRefreshListener {
    /**
     * One callback serves both the close button and a touch outside.
     */
    void onRefresh();
}
