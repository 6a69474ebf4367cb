package com.torbedor.iReader.read.Book;

/**
 * A bookmark of a book (a row of table bookmark of the reader's database).
 */
public class BookMark {
    /**
     * The bookmark's row id.
     */
    public long mID;
    /**
     * The row id of the bookmark's book (booklist).
     */
    public long mBookID;
    /**
     * The engine's position of the marked page.
     */
    public String mPositon;
    /**
     * The start of the marked page's text.
     */
    public String mSummary;
    /**
     * When the bookmark was made (ms).
     */
    public long mDate;
}
