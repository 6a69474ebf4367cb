package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

import java.util.LinkedList;

import unnamed.BookItem2;

/**
 * The bookshelf's state: how it shows its books, the books on it (from the reader's database) and the book read
 * last.
 */
public class BookShelfDataManager {
    private static final BookShelfDataManager INSTANCE = new BookShelfDataManager();
    private BookShelfFragment.ShelfMode mDisplayMode = BookShelfFragment.ShelfMode.Normal;
    private LinkedList<BookItem2> mBooks = new LinkedList<BookItem2>();
    /**
     * -1 until loadBooks runs.
     */
    private long mLastBookId = -1L;

    public static BookShelfDataManager getInstance() {
        return INSTANCE;
    }

    public BookShelfFragment.ShelfMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Reads the shelf's books and the book read last from the database.
     */
    public void loadBooks() {
        // Replaces the list rather than filling it, so holders of the old list from
        // getBookLinkedList keep the old books.
        mBooks = DBAdapter.getInstance().queryShelfItems();
        mLastBookId = DBAdapter.getInstance().queryLastReadBookId();
    }

    /**
     * The shelf's books as last loaded, by their place on the shelf.
     */
    public LinkedList<BookItem2> getBookLinkedList() {
        // The list itself, not a copy: the adapter reads it on each call.
        return mBooks;
    }

    /**
     * The record id of the book read last, or -1.
     */
    public long getLastBookId() {
        return mLastBookId;
    }
}
