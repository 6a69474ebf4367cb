package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;

/**
 * Takes the clicks on a window's title, so that they do nothing.
 */
class CommonWindowNoopClickListener implements View.OnClickListener {
    final CommonWindow window;

    CommonWindowNoopClickListener(CommonWindow window) {
        this.window = window;
    }

    /**
     * Having a click listener makes the title clickable, so its taps don't reach the views
     * beneath.
     */
    @Override
    public void onClick(View v) {
    }
}
