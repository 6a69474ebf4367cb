package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaBase;

import java.util.ArrayList;

/**
 * The book open in the reading screen: its record, its chapters as the engine reads them, its bookmarks and its
 * ideas. A book of the device reads all its chapters from its file.
 */
public class BookContext {
    protected final BookItem mBookItem;
    protected final core mCore;
    private final IdeaManager mIdeaManager;
    /**
     * Filled by getCatalogList; null until it is first read.
     */
    private ArrayList<ChapterItem> mCatalog;

    public BookContext(BookItem bookItem, core engine) {
        mBookItem = bookItem;
        mCore = engine;
        mIdeaManager = new IdeaManager(bookItem);
    }

    /**
     * The book of the record, read by the engine: a serialized EPUB (type 24) read by its chapter packs, a book of
     * the server (a server id above 0) read by its chapters, else a book of the device.
     */
    public static BookContext create(BookItem bookItem, core engine) {
        // Checked before the server id, so a serialized EPUB gets its pack handling rather than
        // becoming a plain OnlineBook.
        if (bookItem.mType == 24) {
            return new MagazineBook(bookItem, engine);
        }
        return bookItem.mBookID > 0 ? new OnlineBook(bookItem, engine) : new BookContext(bookItem, engine);
    }

    public BookItem getBookItem() {
        return mBookItem;
    }

    /**
     * The book's catalogue: read again from the engine when reload is set, else the one read before.
     */
    public ArrayList<ChapterItem> getCatalogList(boolean reload) {
        // The engine's catalogue is read at most once unless reload is asked. Every caller gets
        // the same list object.
        if (reload || mCatalog == null) {
            mCatalog = mCore.getCatalogList();
        }
        return mCatalog;
    }

    public ArrayList<BookMark> getBookMarkList() {
        // Read from the database at each call, so a bookmark just added or deleted shows.
        return DBAdapter.getInstance().queryBookMarksA(mBookItem.mID);
    }

    public IdeaManager getIdeaManager() {
        return mIdeaManager;
    }

    public void deleteIdea(IdeaBase idea) {
        mIdeaManager.delete(idea);
    }

    /**
     * The index of the book's first chapter.
     */
    public int getStartChapterIndex() {
        return 0;
    }

    public int getChapterCount() {
        return mCore.getChapterCount();
    }

    /**
     * The text of the chapter (from 0).
     */
    public String getChapterText(int index) {
        return mCore.getChapterContent(index);
    }
}
