package com.torbedor.iReader.core.serializedEpub.bean;

/**
 * A chapter pack of a serialized EPUB to buy: the book's server id and name, and the pack's first chapter (from 1).
 */
public class ChapPackFeeInfo {
    /**
     * The server's id for the book, not a row id.
     */
    public int bookId;
    public String bookName;
    public int startIndex;
}
