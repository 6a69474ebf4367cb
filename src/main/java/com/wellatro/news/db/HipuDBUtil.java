package com.wellatro.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.AppConfig;

/**
 * The app's database, "hipu.db", opened at start.
 */
public class HipuDBUtil {
    private static final int VERSION = 1;
    private static SQLiteOpenHelper helper;

    public static void init() {
        Context context = AppConfig.getInstance().getContext();
        helper = new SQLiteOpenHelper(context, "hipu.db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
