package com.torbedor.iReader.uploadicon;

/**
 * Loads the device's albums (with the system's thumbnails) for the picker, then shows them.
 */
final class PostInitTask implements Runnable {
    final ActivityUploadIcon activity;

    PostInitTask(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UploadIconHelper.updateThumbnailSizes();
        UploadIconHelper.loadThumbnails(activity);
        activity.albums = UploadIconHelper.queryAlbums(activity);
        // The albums are set before the message is sent, so its handler finds them.
        activity.getHandler().sendEmptyMessage(ActivityUploadIcon.ALBUM_VIEW_MESSAGE);
    }
}
