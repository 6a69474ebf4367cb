package unnamed;

/**
 * A chapter of a pack was put on the device: the catalogue shows it so.
 */
class DownloadProgressCallback implements ChapPackDownloadTask.ProgressListener {
    final ChapListController owner;

    DownloadProgressCallback(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DefaultProgressEvent event) {
        // The adapter may not be set yet; the catalogue is then not redrawn for this event.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
