package com.torbedor.iReader.online;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserEntrance;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * Opens the server's books.
 */
public class OnlineBookManager {
    private static final OnlineBookManager INSTANCE = new OnlineBookManager();

    public static OnlineBookManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the book in the reading screen to be read online, from its file when it is on the shelf.
     */
    public void openBook(int bookId) {
        BookItem item = DBAdapter.getInstance().queryBookID(bookId);
        // A book not on the shelf has no record for the id, so it opens with a null file and only
        // its server id to find it.
        BookBrowserEntrance.openBookBrowserAt(item != null ? item.mFile : null, bookId, 0, true, false, false);
    }
}
