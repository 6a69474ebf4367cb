package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

/**
 * The app's way into the e-book reader, which runs inside it as its plug-in part: sets the reader's application
 * part up on the app's context and opens the reader's bookshelf.
 */
public class NovelSdkManager {
    private static final NovelSdkManager INSTANCE = new NovelSdkManager();

    /**
     * The manager, with the reader set up on the context's application.
     */
    public static NovelSdkManager getInstance(Context context) {
        // Runs on every call, not only the first. The cast needs getApplicationContext() to return
        // the Application.
        IreaderApplication.getInstance().initPluginManager((Application) context.getApplicationContext());
        return INSTANCE;
    }

    /**
     * Sets the reader up on the context's application and opens its bookshelf, started from the reader's application
     * part (which tells the reader's receivers of each screen it starts).
     */
    public static void openBookShelf(Context context) {
        // Called for its setup only; the returned instance is not needed here.
        getInstance(context);
        // Started from the app context rather than the caller's, so any context works. Starting
        // outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(APP.getAppContext(), ActivityBookShelf.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APP.getAppContext().startActivity(intent);
    }

    /**
     * The novel card's action: opens the reader at its bookshelf, where the book is read from (area reading brings
     * the reading pages).
     */
    public void jumpToReadBook(Context context, String novelId) {
        openBookShelf(context);
    }
}
