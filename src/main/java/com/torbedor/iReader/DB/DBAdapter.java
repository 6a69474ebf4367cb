package com.torbedor.iReader.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Util;

import java.util.LinkedList;

import unnamed.BookItem2;

/**
 * The reader's book database ("books.db"): the books on the shelf (table booklist) and the shelf's classes (table
 * shelfclass, a class's place on the shelf). One is opened for each reader application part.
 */
public class DBAdapter {
    public static final String DB_NAME = "books.db";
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
                db.execSQL("create table booklist (id integer primary key autoincrement, bookid integer default 0,"
                        + " name text, author text, type integer default 1, path text, coverpath text, charset text,"
                        + " classname text, shelforder integer default -1, orderinclass integer default 0,"
                        + " readlasttime integer default 0)");
                db.execSQL("create table shelfclass (classname text primary key, shelforder integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        mDB = mHelper.getWritableDatabase();
    }

    /**
     * The database of the reader's application part, opened on its first use.
     */
    public static synchronized DBAdapter getInstance() {
        Context context = APP.getAppContext();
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
        Cursor cursor = mDB.rawQuery("select * from booklist where id = ?", new String[]{String.valueOf(id)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookItem item = new BookItem();
            item.mBookID = cursor.getInt(cursor.getColumnIndex("bookid"));
            item.mType = cursor.getInt(cursor.getColumnIndex("type"));
            item.mFile = cursor.getString(cursor.getColumnIndex("path"));
            item.mCoverPath = cursor.getString(cursor.getColumnIndex("coverpath"));
            item.mName = cursor.getString(cursor.getColumnIndex("name"));
            item.mAuthor = cursor.getString(cursor.getColumnIndex("author"));
            item.mCharset = cursor.getString(cursor.getColumnIndex("charset"));
            return item;
        } finally {
            Util.close(cursor);
        }
    }

    /**
     * The class's place on the shelf, or -1 when the class has none (or the book is in no class).
     */
    public long queryShelfOrderByClass(String className) {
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
        Cursor cursor = mDB.rawQuery("select id from booklist where readlasttime > 0 order by readlasttime desc limit 1",
                null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            Util.close(cursor);
        }
    }
}
