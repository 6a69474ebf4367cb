package com.torbedor.iReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
