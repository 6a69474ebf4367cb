package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

/**
 * A book of the server: its file holds its catalogue, and each chapter comes as a file of its own, downloaded from
 * the server (PATH.getChapPathName, by the chapter's number from 1).
 */
public class OnlineBook extends BookContext {
    public OnlineBook(BookItem bookItem, core engine) {
        super(bookItem, engine);
    }

    /**
     * Whether the chapter (from 0) is not on the device yet.
     */
    public boolean isChapNeedDownload(int index) {
        // Chapter files are numbered from 1, so index 0 is file 1.
        return !FILE.isExist(PATH.getChapPathName(mBookItem.mBookID, index + 1));
    }

    /**
     * The downloaded chapter's text, else what the book's file has of it (its title).
     */
    @Override
    public String getChapterText(int index) {
        String text = FILE.read(PATH.getChapPathName(mBookItem.mBookID, index + 1));
        // When there is no downloaded chapter text (null), the engine's text from the book's file
        // is shown instead.
        return text != null ? text : super.getChapterText(index);
    }
}
