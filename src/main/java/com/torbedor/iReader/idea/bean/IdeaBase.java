package com.torbedor.iReader.idea.bean;

/**
 * A reader's idea on a book (a row of table "idea" of the reader's database): the marked text and the reader's remark
 * on it.
 */
public abstract class IdeaBase implements NoteItem {
    /**
     * The idea's row id.
     */
    public long id;
    /**
     * The row id of the idea's book (booklist).
     */
    public long bookId;
    /**
     * The engine's positions of the start and the end of the marked text (empty for an idea at a percentage).
     */
    public String positionS;
    /**
     * Paired with positionS, and also empty for an idea at a percentage.
     */
    public String positionE;
    /**
     * The marked text.
     */
    public String summary;
    /**
     * The reader's remark (HTML from the note editor); empty for a plain highlight.
     */
    public String remark;
    /**
     * When the idea was made (ms).
     */
    public long style;
    /**
     * The idea's key in the reader's cloud.
     */
    public String unique;
    /**
     * Whether only the reader sees the idea (else it is shared with the book's readers).
     */
    public boolean mPrivate;

    public boolean isPrivate() {
        return mPrivate;
    }

    /**
     * Whether the idea is at a percentage of the book rather than on marked text.
     */
    public boolean isPercent() {
        // IdeaNote overrides this to true; every other idea is on marked text.
        return false;
    }

    public String getRemark() {
        return remark;
    }
}
