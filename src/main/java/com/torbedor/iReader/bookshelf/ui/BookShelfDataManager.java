package com.torbedor.iReader.bookshelf.ui;

/**
 * The bookshelf's state: how it shows its books.
 */
public class BookShelfDataManager {
    private static final BookShelfDataManager INSTANCE = new BookShelfDataManager();
    private BookShelfFragment.ShelfMode mDisplayMode = BookShelfFragment.ShelfMode.Normal;

    public static BookShelfDataManager getInstance() {
        return INSTANCE;
    }

    public BookShelfFragment.ShelfMode getDisplayMode() {
        return mDisplayMode;
    }
}
