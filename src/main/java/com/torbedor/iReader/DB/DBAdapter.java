package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.idea.bean.IdeaNote;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.BookItem2;

/**
 * The reader's book database ("books.db"): the books on the shelf (table booklist, with each book's auto-buy flag
 * autoorder), the shelf's classes (table shelfclass, a class's place on the shelf), the books' bookmarks (table
 * bookmark) and the reader's ideas on them (table idea: highlights, and ideas at a percentage). One is opened for each
 * reader application part.
 */
public class DBAdapter {
    public static final String DB_NAME = "books.db";
    /**
     * Keep this at 1 while onUpgrade is empty: a higher version would open older files with their
     * tables unchanged.
     */
    private static final int VERSION = 1;
    private static DBAdapter sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;
    private final SQLiteDatabase mDB;

    private DBAdapter(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The defaults matter elsewhere. readlasttime 0 keeps a book out of
                // queryLastReadBookId, and shelforder -1 sorts it before placed books in
                // queryShelfItems.
                db.execSQL("create table booklist (id integer primary key autoincrement, bookid integer default 0,"
                        + " name text, author text, type integer default 1, path text, coverpath text, charset text,"
                        + " classname text, shelforder integer default -1, orderinclass integer default 0,"
                        + " readlasttime integer default 0, autoorder integer default 0)");
                // classname is the primary key, so each class has one place, and inserting a class
                // a second time fails.
                db.execSQL("create table shelfclass (classname text primary key, shelforder integer)");
                db.execSQL("create table bookmark (id integer primary key autoincrement, bookid integer,"
                        + " position text, summary text, time integer default 0)");
                // percent is a flag: 1 marks an idea at a percentage and 0 an idea on marked text.
                // queryIdeas selects by it.
                db.execSQL("create table idea (id integer primary key autoincrement, bookid integer, positions text,"
                        + " positione text, summary text, remark text, time integer default 0, uniquekey text,"
                        + " private integer default 1, percent integer default 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // This opens the file once, creating the tables on first use, and every method shares the
        // handle.
        mDB = mHelper.getWritableDatabase();
    }

    /**
     * The database of the reader's application part, opened on its first use.
     */
    public static synchronized DBAdapter getInstance() {
        Context context = APP.getAppContext();
        // A different application part gets its own adapter. The old helper is closed first, so
        // anyone still holding the old adapter has a closed database.
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.mHelper.close();
            }
            sInstance = new DBAdapter(context);
        }
        return sInstance;
    }

    /**
     * The record with the id, or null.
     */
    public BookItem queryBook(long id) {
        return queryBookWhere("id", String.valueOf(id));
    }

    /**
     * The record of the book with the server's id, or null.
     */
    public BookItem queryBookID(int bookId) {
        return queryBookWhere("bookid", String.valueOf(bookId));
    }

    /**
     * The record of the book file, or null.
     */
    public BookItem queryBookByPath(String path) {
        return path == null ? null : queryBookWhere("path", path);
    }

    /**
     * column is pasted into the SQL, so only the fixed names from the methods above come here; the
     * value is bound. Only the first matching row is read.
     */
    private BookItem queryBookWhere(String column, String value) {
        Cursor cursor = mDB.rawQuery("select * from booklist where " + column + " = ?", new String[]{value});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookItem item = new BookItem();
            item.mID = cursor.getLong(cursor.getColumnIndex("id"));
            item.mBookID = cursor.getInt(cursor.getColumnIndex("bookid"));
            item.mType = cursor.getInt(cursor.getColumnIndex("type"));
            item.mFile = cursor.getString(cursor.getColumnIndex("path"));
            item.mCoverPath = cursor.getString(cursor.getColumnIndex("coverpath"));
            item.mName = cursor.getString(cursor.getColumnIndex("name"));
            item.mAuthor = cursor.getString(cursor.getColumnIndex("author"));
            item.mCharset = cursor.getString(cursor.getColumnIndex("charset"));
            item.mAutoOrder = cursor.getInt(cursor.getColumnIndex("autoorder"));
            return item;
        } finally {
            Util.close(cursor);
        }
    }

    /**
     * Writes the record's fields back to its row.
     */
    public void updateBook(BookItem item) {
        ContentValues values = new ContentValues();
        values.put("bookid", item.mBookID);
        values.put("name", item.mName);
        values.put("author", item.mAuthor);
        values.put("type", item.mType);
        values.put("path", item.mFile);
        values.put("coverpath", item.mCoverPath);
        values.put("charset", item.mCharset);
        values.put("autoorder", item.mAutoOrder);
        // classname, shelf order and read time are left as they are. An mID with no row changes
        // nothing.
        mDB.update("booklist", values, "id = ?", new String[]{String.valueOf(item.mID)});
    }

    /**
     * Takes the book of the file off the shelf.
     */
    public void deleteBook(String path) {
        // Bookmarks and ideas keyed by the book's id stay; deleteBookMarks and deleteIdeas remove
        // those.
        mDB.delete("booklist", "path = ?", new String[]{path});
    }

    public void execSQL(String sql) {
        mDB.execSQL(sql);
    }

    /**
     * The rows of booklist that match the selection, in the order.
     */
    public Cursor queryBooks(String selection, String orderBy, String[] selectionArgs) {
        // A null selection gives all rows and a null orderBy the database's own order. The caller
        // must close the cursor.
        return mDB.query("booklist", null, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * The book's bookmarks, the oldest first.
     */
    public ArrayList<BookMark> queryBookMarksA(long bookId) {
        ArrayList<BookMark> marks = new ArrayList<BookMark>();
        // id breaks ties between marks saved at the same time.
        Cursor cursor = mDB.rawQuery("select id, position, summary, time from bookmark where bookid = ? order by time, id",
                new String[]{String.valueOf(bookId)});
        try {
            while (cursor.moveToNext()) {
                BookMark mark = new BookMark();
                mark.mID = cursor.getLong(0);
                mark.mBookID = bookId;
                mark.mPositon = cursor.getString(1);
                mark.mSummary = cursor.getString(2);
                mark.mDate = cursor.getLong(3);
                marks.add(mark);
            }
        } finally {
            Util.close(cursor);
        }
        return marks;
    }

    public void deleteBookMark(long id) {
        mDB.delete("bookmark", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes all the book's bookmarks.
     */
    public void deleteBookMarks(long bookId) {
        mDB.delete("bookmark", "bookid = ?", new String[]{String.valueOf(bookId)});
    }

    /**
     * The book's highlights (its ideas on marked text).
     */
    public ArrayList<BookHighLight> queryHighLightsList(long bookId) {
        return queryIdeas(bookId, 0);
    }

    /**
     * The book's ideas at a percentage.
     */
    public ArrayList<IdeaNote> queryPercentIdeas(long bookId) {
        return queryIdeas(bookId, 1);
    }

    /**
     * The book's ideas at a percentage (percent 1, as IdeaNote) or on marked text (0, as BookHighLight).
     */
    @SuppressWarnings("unchecked")
    private <T extends IdeaBase> ArrayList<T> queryIdeas(long bookId, int percent) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = mDB.rawQuery("select * from idea where bookid = ? and percent = ? order by time, id",
                new String[]{String.valueOf(bookId), String.valueOf(percent)});
        try {
            while (cursor.moveToNext()) {
                // The unchecked cast holds because the element type follows percent: 1 gives
                // IdeaNote and any other value BookHighLight.
                list.add((T) readIdea(cursor, percent == 1 ? new IdeaNote() : new BookHighLight()));
            }
        } finally {
            Util.close(cursor);
        }
        return list;
    }

    private static <T extends IdeaBase> T readIdea(Cursor cursor, T idea) {
        idea.id = cursor.getLong(cursor.getColumnIndex("id"));
        idea.bookId = cursor.getLong(cursor.getColumnIndex("bookid"));
        idea.positionS = cursor.getString(cursor.getColumnIndex("positions"));
        idea.positionE = cursor.getString(cursor.getColumnIndex("positione"));
        idea.summary = cursor.getString(cursor.getColumnIndex("summary"));
        idea.remark = cursor.getString(cursor.getColumnIndex("remark"));
        idea.style = cursor.getLong(cursor.getColumnIndex("time"));
        idea.unique = cursor.getString(cursor.getColumnIndex("uniquekey"));
        // Any nonzero value counts as private; updateIdea writes back only 1 or 0.
        idea.mPrivate = cursor.getInt(cursor.getColumnIndex("private")) != 0;
        return idea;
    }

    public void deleteIdea(long id) {
        mDB.delete("idea", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes all the book's ideas.
     */
    public void deleteIdeas(long bookId) {
        mDB.delete("idea", "bookid = ?", new String[]{String.valueOf(bookId)});
    }

    /**
     * Writes the idea's remark and privacy back to its row.
     */
    public void updateIdea(IdeaBase idea) {
        // Only remark and private change. Positions, summary and percent keep their first stored
        // values.
        ContentValues values = new ContentValues();
        values.put("remark", idea.remark);
        values.put("private", idea.mPrivate ? 1 : 0);
        mDB.update("idea", values, "id = ?", new String[]{String.valueOf(idea.id)});
    }

    /**
     * The class's place on the shelf, or -1 when the class has none (or the book is in no class).
     */
    public long queryShelfOrderByClass(String className) {
        // A book with no class gets -1 without a query, the same answer as a class with no row.
        if (className == null) {
            return -1L;
        }
        Cursor cursor = mDB.rawQuery("select shelforder from shelfclass where classname = ?", new String[]{className});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            Util.close(cursor);
        }
    }

    /**
     * The books on the shelf, by their place on it and in their class.
     */
    public LinkedList<BookItem2> queryShelfItems() {
        LinkedList<BookItem2> items = new LinkedList<BookItem2>();
        // Books with the default shelforder -1 come first, and id keeps equal places in insertion
        // order.
        Cursor cursor = mDB.rawQuery("select id, name, shelforder, orderinclass, classname, coverpath from booklist"
                + " order by shelforder, orderinclass, id", null);
        try {
            while (cursor.moveToNext()) {
                BookItem2 item = new BookItem2();
                item.id = cursor.getLong(0);
                item.name = cursor.getString(1);
                item.shelfOrder = cursor.getLong(2);
                item.orderInClass = cursor.getInt(3);
                item.className = cursor.getString(4);
                item.coverUrl = cursor.getString(5);
                items.add(item);
            }
        } finally {
            Util.close(cursor);
        }
        return items;
    }

    /**
     * The id of the book read last, or -1 when none was read.
     */
    public long queryLastReadBookId() {
        // Rows with readlasttime 0 are never-read books and are skipped, so an empty or unread
        // shelf gives -1.
        Cursor cursor = mDB.rawQuery("select id from booklist where readlasttime > 0 order by readlasttime desc limit 1",
                null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            Util.close(cursor);
        }
    }
}
