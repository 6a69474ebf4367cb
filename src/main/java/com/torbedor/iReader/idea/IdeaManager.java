package com.torbedor.iReader.idea;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.PercentIdeaDao;

/**
 * The ideas of the book open in the reading screen, in the reader's database: its highlights and its ideas at a
 * percentage.
 */
public class IdeaManager {
    private final BookItem mBook;

    public IdeaManager(BookItem book) {
        mBook = book;
    }

    /**
     * The book's ideas, the oldest first.
     */
    public ArrayList<IdeaBase> getNotes() {
        // A new list, so adding the percentage ideas leaves the queried list as it was.
        ArrayList<IdeaBase> notes = new ArrayList<IdeaBase>(DBAdapter.getInstance().queryHighLightsList(mBook.mID));
        notes.addAll(PercentIdeaDao.getInstance().findByBookId(mBook.mID));
        // Merges highlights and percentage ideas by time made (style, in ms). Long.compare keeps
        // the order right where subtracting longs could overflow.
        Collections.sort(notes, new Comparator<IdeaBase>() {
            @Override
            public int compare(IdeaBase a, IdeaBase b) {
                return Long.compare(a.style, b.style);
            }
        });
        return notes;
    }

    public void delete(IdeaBase idea) {
        DBAdapter.getInstance().deleteIdea(idea.id);
    }

    /**
     * Deletes all the book's ideas.
     */
    public void deleteAll() {
        // Deletes by the book's row id, so the highlights and ideas of every kind go at once.
        DBAdapter.getInstance().deleteIdeas(mBook.mID);
    }

    /**
     * Keeps the idea's remark and privacy.
     */
    public void save(IdeaBase idea) {
        DBAdapter.getInstance().updateIdea(idea);
    }
}
