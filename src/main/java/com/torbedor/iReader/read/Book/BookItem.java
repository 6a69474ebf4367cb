package com.torbedor.iReader.read.Book;

/**
 * A book's record in the reader's database (DBAdapter.queryBook).
 */
public class BookItem {
    /**
     * The record's row id.
     */
    public long mID;
    /**
     * The book's id on the reader's server; 0 or less for a book of the device only.
     */
    public int mBookID;
    /**
     * The book's format: 1 text, 2 UMD, 5 and 24 EPUB, 6 images, 7 PDB, 8 EBK2, 9 and 10 EBK3, 25 MOBI; 26 and 27
     * are audio books.
     */
    public int mType;
    /**
     * The path of the book's file.
     */
    public String mFile;
    /**
     * These may be null: a record made by BookBrowserFragment for a file with no database row sets
     * only its file, server id and name.
     */
    public String mCoverPath;
    public String mName;
    public String mAuthor;
    public String mLastPageTitle;
    public String mCharset;
    /**
     * 1 when the book's chapters are bought automatically (auto-buy), else 0.
     */
    public int mAutoOrder;
}
