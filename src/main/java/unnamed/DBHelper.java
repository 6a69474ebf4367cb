/*
 * Stores download entities in the "download" table of download.db, one row per URL. db() lazily
 * builds a SQLiteOpenHelper and builds a new one whenever AppConfig returns a different context;
 * loadAll reads every row back into DownloadEntity objects, save writes a row in place of the
 * URL's old one, deleteById removes it. Booleans are stored as integers and read back by comparing
 * with zero.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks of DownloadManager3's store, kept in the app's database "download.db" (one row per URL), so
 * that a download goes on and a cache file is known after a restart.
 */
public class DBHelper {
    private static final String TABLE = "download";
    /**
     * The helper and the context it was built for are read and replaced together inside
     * synchronized db().
     */
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        Context context = AppConfig.getInstance().getContext();
        // The context is compared by identity, so any other context instance leads to a new
        // helper.
        if (helper == null || helperContext != context) {
            helperContext = context;
            // onCreate runs only when the database file does not yet exist at version 1.
            helper = new SQLiteOpenHelper(context, "download.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // url is the primary key, which is what lets save's replace keep a single row
                    // per URL.
                    db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, path TEXT, name TEXT, "
                            + "overwrite INTEGER, resumable INTEGER, proxy_enabled INTEGER, is_cache INTEGER, "
                            + "proxy_url TEXT, validate INTEGER, date INTEGER, absolute_path INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // The helper keeps the opened database, so calling this for every operation does not
        // reopen the file each time.
        return helper.getWritableDatabase();
    }

    public static List<DownloadEntity> loadAll() {
        List<DownloadEntity> entities = new ArrayList<>();
        // All nulls select every column of every row in no set order; try-with-resources closes
        // the cursor even if a read throws.
        try (Cursor cursor = db().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                DownloadEntity entity = new DownloadEntity();
                // Columns are found by name, so their order in the table does not matter; a
                // missing column throws IllegalArgumentException.
                entity.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                entity.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                entity.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // Any nonzero value reads as true, matching the 1 or 0 that save stores.
                entity.overwrite = cursor.getInt(cursor.getColumnIndexOrThrow("overwrite")) != 0;
                entity.resumable = cursor.getInt(cursor.getColumnIndexOrThrow("resumable")) != 0;
                entity.proxyEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("proxy_enabled")) != 0;
                entity.isCache = cursor.getInt(cursor.getColumnIndexOrThrow("is_cache")) != 0;
                entity.proxyUrl = cursor.getString(cursor.getColumnIndexOrThrow("proxy_url"));
                // validate and date are read as long; SQLite integers hold 64 bits.
                entity.validate = cursor.getLong(cursor.getColumnIndexOrThrow("validate"));
                entity.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                entity.absolutePath = cursor.getInt(cursor.getColumnIndexOrThrow("absolute_path")) != 0;
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Writes the entity's row, in place of the URL's row before.
     */
    public static void save(DownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("url", entity.url);
        values.put("path", entity.path);
        values.put("name", entity.name);
        // Boolean values go into ContentValues as Booleans and land in SQLite as 1 or 0.
        values.put("overwrite", entity.overwrite);
        values.put("resumable", entity.resumable);
        values.put("proxy_enabled", entity.proxyEnabled);
        values.put("is_cache", entity.isCache);
        values.put("proxy_url", entity.proxyUrl);
        values.put("validate", entity.validate);
        values.put("date", entity.date);
        values.put("absolute_path", entity.absolutePath);
        // CONFLICT_REPLACE deletes the row with the same url before inserting, so saving one URL
        // twice leaves one row with the second call's values.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteById(String url) {
        // The url is bound as an argument; a URL with no row deletes nothing.
        db().delete(TABLE, "url = ?", new String[]{url});
    }
}
