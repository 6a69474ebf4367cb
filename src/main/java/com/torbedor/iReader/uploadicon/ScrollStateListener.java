package com.torbedor.iReader.uploadicon;

import android.widget.AbsListView;

/**
 * Keeps the album grid's first shown album (UploadIconHelper.uploadCount), so that coming back from an album's photos
 * shows the albums where they were.
 */
final class ScrollStateListener implements AbsListView.OnScrollListener {
    final ActivityUploadIcon activity;

    ScrollStateListener(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved only while albums show, so scrolling a photo grid can't overwrite it. An empty
        // list is skipped.
        if (UploadIconState.viewMode == Album.SHOW_ALUME_STYLE && totalItemCount > 0) {
            UploadIconHelper.uploadCount = firstVisibleItem;
        }
    }
}
