/*
 * Passes a detail card click to the adapter's current OnPagerItemClickListener, and drops it while
 * none is set.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

class DetailClickForwarder implements BookDetailView.OnDetailClickListener {
    final BookDetailPagerAdapter adapter;

    DetailClickForwarder(BookDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDetailClick() {
        if (adapter.listener != null) {
            adapter.listener.onItemClick();
        }
    }
}
