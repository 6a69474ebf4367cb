package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;

/**
 * The close button of a window: asks the window's close listener to close it.
 */
class CommonWindowClickListener implements View.OnClickListener {
    final CommonWindow window;

    CommonWindowClickListener(CommonWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Closing is left to the close listener's onRefresh. Without one the button does nothing.
        if (window.closeListener != null) {
            window.closeListener.onRefresh();
        }
    }
}
