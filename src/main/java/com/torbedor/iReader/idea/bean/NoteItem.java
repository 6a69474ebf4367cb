package com.torbedor.iReader.idea.bean;

/**
 * A row of the notes list of the chapter-list window.
 */
public interface NoteItem {
}
