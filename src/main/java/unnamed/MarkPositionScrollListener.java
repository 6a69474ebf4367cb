package unnamed;

import android.widget.AbsListView;

/**
 * Keeps where the bookmark list was scrolled to, for the next chapter-list window (RestoreMarkRunnable); a scroll by
 * the reader marks the list as moved.
 */
class MarkPositionScrollListener implements AbsListView.OnScrollListener {
    /**
     * The first bookmark shown when the list was last scrolled.
     */
    static int sFirstVisible;
    final ChapListController owner;

    MarkPositionScrollListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the reader (dragging or flinging) marks the list as moved.
        if (scrollState != SCROLL_STATE_IDLE) {
            owner.dirty = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Before the first scroll, the position from the last window is kept.
        if (owner.dirty) {
            sFirstVisible = firstVisibleItem;
        }
    }
}
