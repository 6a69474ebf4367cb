/*
 * Receives the result of a cover image load for one slot of a BookImageView. When the bitmap is
 * usable and still matches the book in that slot, it passes the bitmap to the view's
 * setCoverBitmap. Load errors are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

import unnamed.BookItem2;

/**
 * 图片加载回调
 */
class BookImageResponseListener implements ImageListener {
    final int position;
    final BookImageView view;

    BookImageResponseListener(BookImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onResponse(ImageContainer iContainer, boolean z) {
        if (!BitmapUtil.isInvalid(iContainer.mBitmap)) {
            BookItem2 bookItem;

            // Position 10 is looked up as the book at index 0, and every other position is used as
            // given.
            if (position == 10) {
                bookItem = view.getBookItem(0);
            } else {
                bookItem = view.getBookItem(position);
            }
            // Comparing the cache key with the book's current coverUrl drops a response that
            // arrives after the slot's book or cover has changed.
            if (iContainer != null && iContainer.mCacheKey != null && bookItem != null && iContainer.mCacheKey.equals(bookItem.coverUrl)
                    && !BitmapUtil.isInvalid(iContainer.mBitmap)) {
                view.setCoverBitmap(position, iContainer.mBitmap, true);
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley errorVolley) {

    }
}
