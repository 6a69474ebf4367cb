package unnamed;

import android.widget.AbsListView;

/**
 * Keeps the catalogue's scroll state as the chapter list's sync state: the notes are refreshed (syncNotes) only while
 * the list is still (0).
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
    final ChapListController owner;

    ScrollStateListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE, 1 a touch scroll and 2 a fling. Only 0 lets the notes sync.
        owner.syncState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
