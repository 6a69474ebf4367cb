package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.view.PinchImageView;

/**
 * Follows a full-screen picture of a gallery: when the picture shown settles or zooms, the caption bar shows or
 * hides; when it has been dismissed, the gallery goes back into its frame on the page at that picture.
 */
class ImageStateChangeListener implements PinchImageView.OnImageViewStateChangeListener {
    private final GalleryManager owner;
    private final int position;

    ImageStateChangeListener(GalleryManager.GalleryPagerAdaper adapter, int position) {
        this.owner = adapter.getManager();
        this.position = position;
    }

    @Override
    public void onImageViewStateChanged(int state) {
        // On dismissal the full-screen gallery is torn down and reopened in frame mode at this
        // picture, not at the page it started on.
        if (state == PinchImageView.STATE_DISMISSED) {
            owner.hide();
            owner.show(owner.rect, GalleryManager.MODE_FRAME, position, owner.galleryIndex, false);
        } else if (position == owner.pageIndex) {
            owner.updateBottomBar(position);
        }
    }
}
