// Stand-in for the reader's reading engine (see JNI.core): a chapter in a book's catalogue.
package com.torbedor.iReader.JNI.parser;

public class ChapterItem {
    private final int mId;
    private final String mName;

    public ChapterItem(int id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * The chapter's index in the book, from 0.
     */
    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
