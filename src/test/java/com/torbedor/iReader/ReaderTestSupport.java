package com.torbedor.iReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.NovelSdkManager;

/**
 * Test helpers: the reader opened as the app opens it, through NovelSdkManager on the app's context.
 */
public final class ReaderTestSupport {
    private ReaderTestSupport() {
    }

    /**
     * Opens the bookshelf through NovelSdkManager and builds the screen from the intent it started.
     */
    public static ActivityController<ActivityBookShelf> openBookShelf() {
        Application app = RuntimeEnvironment.getApplication();
        NovelSdkManager.openBookShelf(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityBookShelf.class, started).setup();
    }

    /**
     * Sets the reader up on the app and puts the rows into the table of its book database.
     */
    public static void putRows(String table, ContentValues... rows) {
        Application app = RuntimeEnvironment.getApplication();
        NovelSdkManager.getInstance(app);
        DBAdapter.getInstance();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBAdapter.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (ContentValues row : rows) {
            db.insertOrThrow(table, null, row);
        }
        db.close();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
