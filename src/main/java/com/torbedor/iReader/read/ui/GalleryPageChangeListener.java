package com.torbedor.iReader.read.ui;

import android.support.v4.view.ViewPager;

/**
 * Follows the gallery's pager: the picture shown becomes the gallery's page, whose number the frame's badge shows and
 * whose caption the full-screen caption bar shows.
 */
class GalleryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GalleryManager owner;

    GalleryPageChangeListener(GalleryManager owner) {
        this.owner = owner;
    }

    /**
     * The pager's position is zero-based. The badge counts from one, so page 0 shows as 1 of
     * imageCount.
     */
    @Override
    public void onPageSelected(int position) {
        owner.pageIndex = position;
        // The badge exists only in frame mode with a laid-out frame; the caption bar is updated in
        // every mode.
        if (owner.mode == GalleryManager.MODE_FRAME && owner.layout != null) {
            owner.layout.setPage(position + 1, owner.imageCount);
            owner.layout.invalidate();
        }
        owner.updateBottomBar(position);
    }
}
