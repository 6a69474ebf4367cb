package unnamed;

import com.torbedor.iReader.ui.window.WindowUIChapList;

/**
 * Shows the catalogue again when its page shows, so that the chapters downloaded meanwhile show as on the device.
 */
class ChapCacheProgressListener implements WindowUIChapList.InvalidateChapCacheProgress {
    final ChapListController owner;

    ChapCacheProgressListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void invalidate() {
        // Nothing is redrawn before the adapter exists.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
