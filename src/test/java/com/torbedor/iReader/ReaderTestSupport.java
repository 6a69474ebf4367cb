package com.torbedor.iReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.GridView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
        // NovelSdkManager only starts an intent here. Robolectric records it but does not build
        // it, so the screen is built from that intent and gets whatever extras the SDK put in.
        NovelSdkManager.openBookShelf(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityBookShelf.class, started).setup();
    }

    /**
     * Sets the reader up on the app and puts the rows into the table of its book database.
     */
    public static void putRows(String table, ContentValues... rows) {
        Application app = RuntimeEnvironment.getApplication();
        // These two calls set the reader up and create its book database before it is opened
        // directly below.
        NovelSdkManager.getInstance(app);
        DBAdapter.getInstance();
        // OPEN_READWRITE without CREATE_IF_NECESSARY throws if the database file does not exist
        // yet.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBAdapter.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (ContentValues row : rows) {
            // A row that cannot be inserted throws here instead of returning -1, so the test fails
            // at the bad row.
            db.insertOrThrow(table, null, row);
        }
        db.close();
    }

    /**
     * Opens the bookstore page of the URI from the bookshelf through PluginRouter, as the shelf opens it; its web view.
     */
    public static WindowWebView openBookStore(ActivityController<ActivityBookShelf> shelf, String uri) {
        PluginRouter.openPage(shelf.get(), uri, null);
        // The router's intent goes back to the same shelf as a new intent, not to a second
        // activity. idle(0) then runs what that posts.
        shelf.newIntent(shadowOf(shelf.get()).getNextStartedActivity());
        idle(0);
        return storePage(shelf.get());
    }

    /**
     * The web view of the bookstore tab's page.
     */
    public static WindowWebView storePage(ActivityBookShelf shelf) {
        // Throws if the store tab has no fragment or its view is not a WindowWebView.
        return (WindowWebView) shelf.getSupportFragmentManager().findFragmentById(R.id.bookshelf_tab_store).getView();
    }

    /**
     * The bottom sheet of the key over the screen, or null.
     */
    public static CommonWindow window(ActivityBookShelf shelf, int key) {
        ViewGroup content = shelf.findViewById(android.R.id.content);
        // Only direct children of the content view are searched, and the first sheet with the key
        // wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CommonWindow
                    && ((CommonWindow) content.getChildAt(i)).getExtraValue() == key) {
                return (CommonWindow) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Taps the shelf's cover at the index, as the reader opens a book, and builds the reading screen from the intent it
     * started.
     */
    public static ActivityController<Activity_BookBrowser_TXT> openBook(ActivityController<ActivityBookShelf> shelf,
                                                                        int cover) {
        GridView grid = shelf.get().findViewById(R.id.bookshelf_grid);
        grid.getChildAt(cover).performClick();
        // The cover's bounce starts, ends, and is reset before the book opens.
        idle(0);
        idle(250);
        idle(150);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Activity_BookBrowser_TXT> book =
                Robolectric.buildActivity(Activity_BookBrowser_TXT.class, started).setup();
        // Gives the reading screen's first posted work 100 ms of looper time before the caller
        // checks it.
        idle(100);
        return book;
    }

    /**
     * Writes the text as a book file (UTF-8) in the app's files; its path.
     */
    public static String writeBook(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    /**
     * Advances the main looper's clock by millis and runs everything due by then. 0 runs only what
     * is due now.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
