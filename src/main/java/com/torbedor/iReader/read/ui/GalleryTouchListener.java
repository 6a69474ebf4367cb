package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture of a gallery in its frame as pressed (dimmed) while a finger is on it; the touch goes on to the
 * picture's tap.
 */
class GalleryTouchListener implements View.OnTouchListener {
    GalleryTouchListener(GalleryManager.GalleryPagerAdaper adapter) {
    }

    /**
     * The picture is dimmed to 0.7 while pressed. A cancel also restores it, for example when the
     * pager takes over the swipe.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.7f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        // Returning false leaves the touch unconsumed, so the picture's click still fires.
        return false;
    }
}
