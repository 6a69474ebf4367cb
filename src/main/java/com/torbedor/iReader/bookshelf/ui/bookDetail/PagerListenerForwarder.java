/*
 * Passes a pager item click on to the panel's pageListener, which is read at click time, so
 * setPageListener must have been called first.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

class PagerListenerForwarder implements BookDetailPagerAdapter.OnPagerItemClickListener {
    final BookDetailPanel panel;

    PagerListenerForwarder(BookDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick() {
        this.panel.pageListener.onItemClick();
    }
}
