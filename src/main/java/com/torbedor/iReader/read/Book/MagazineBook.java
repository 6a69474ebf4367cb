package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.core;

/**
 * A serialized EPUB (type 24): a book of the server whose chapters are bought and downloaded in packs.
 */
public class MagazineBook extends OnlineBook {
    public MagazineBook(BookItem bookItem, core engine) {
        super(bookItem, engine);
    }

    /**
     * Whether the chapter (from 0) is missing from the book's packs on the device.
     */
    public boolean isCatalogMissing(int index) {
        // A chapter counts as missing when its own chapter file is absent, as for any book of the
        // server.
        return isChapNeedDownload(index);
    }
}
