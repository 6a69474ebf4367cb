package com.wellatro.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.AppConfig;

/**
 * The app's database, "hipu.db", opened at start: it keeps the comments the user has liked.
 */
public class HipuDBUtil {
    private static final int VERSION = 1;
    private static SQLiteOpenHelper helper;

    public static void init() {
        Context context = AppConfig.getInstance().getContext();
        // Version 1 with empty onCreate and onUpgrade: the schema comes from onOpen instead.
        helper = new SQLiteOpenHelper(context, "hipu.db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // Runs on every open; IF NOT EXISTS makes a repeat harmless. The composite key
                // allows one row for each comment of a card.
                db.execSQL("CREATE TABLE IF NOT EXISTS comment_up (card_id TEXT, comment_id TEXT, "
                        + "PRIMARY KEY (card_id, comment_id))");
            }
        };
    }

    /**
     * Whether the user has liked the comment of the card.
     */
    public static boolean isCommentUp(String cardId, String commentId) {
        // init must have run, or helper is null. try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT 1 FROM comment_up WHERE card_id = ? AND comment_id = ?", new String[]{cardId, commentId})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Records the user's like of the comment of the card.
     */
    public static void setCommentUp(String cardId, String commentId) {
        ContentValues values = new ContentValues();
        values.put("card_id", cardId);
        values.put("comment_id", commentId);
        // A repeat like of the same comment keeps the single row and raises no error.
        helper.getWritableDatabase().insertWithOnConflict("comment_up", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
