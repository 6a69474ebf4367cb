package com.torbedor.iReader.read.ui;

import android.view.View;

/**
 * A tap on a picture of a gallery in its frame on the page: the gallery opens full screen (pinch mode) at that
 * picture, growing from the frame.
 */
class GalleryClickListener implements View.OnClickListener {
    private final GalleryManager owner;
    private final int position;

    GalleryClickListener(GalleryManager owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The framed gallery is hidden first so it and the full-screen one never both show. The
        // same gallery opens at the tapped picture.
        owner.hide();
        owner.show(owner.rect, GalleryManager.MODE_PINCH, position, owner.galleryIndex, true);
    }
}
