package com.torbedor.iReader.uploadicon;

import android.view.KeyEvent;
import android.view.View;

/**
 * The picker's back button: the same as the back key (photos go back to the albums, the albums close).
 */
final class NavigationClickListener implements View.OnClickListener {
    final ActivityUploadIcon activity;

    NavigationClickListener(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A made-up back key press, so the button takes the same path as the hardware key.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
