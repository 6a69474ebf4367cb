package unnamed;

import android.widget.ListView;

/**
 * Scrolls a new bookmark list to where the last one was left, unless the reader has scrolled it already.
 */
class RestoreMarkRunnable implements Runnable {
    final ChapListController owner;
    final ListView list;

    RestoreMarkRunnable(ChapListController owner, ListView list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // dirty means the reader has scrolled the list already; it is then left where it is.
        if (!owner.dirty) {
            // The stored position is static, so it outlives each list.
            list.setSelection(MarkPositionScrollListener.sFirstVisible);
        }
    }
}
