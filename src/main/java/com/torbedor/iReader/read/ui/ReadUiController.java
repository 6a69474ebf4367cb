package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Book.BookItem;

/**
 * The reading screen's state that other parts of the reader change: the record of the book open in it.
 */
public class ReadUiController {
    /**
     * There is one controller for the whole app, created eagerly.
     */
    private static final ReadUiController INSTANCE = new ReadUiController();
    private BookItem mBook;

    public static ReadUiController getInstance() {
        return INSTANCE;
    }

    /**
     * The record of the book the reading screen opened; null once it closed.
     */
    void setBook(BookItem book) {
        mBook = book;
    }

    /**
     * Tells the open book's record of its auto-buy setting, when it is that book.
     */
    public void setAutoOrder(int bookId, boolean autoOrder) {
        if (mBook != null && mBook.mBookID == bookId) {
            mBook.mAutoOrder = autoOrder ? 1 : 0;
        }
    }
}
