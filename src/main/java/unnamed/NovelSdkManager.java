package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The way from the app into its reader part (area reader brings the reader's screens in): it opens them by class
 * name.
 */
public class NovelSdkManager {
    static final String BOOKSHELF = "com.torbedor.iReader.bookshelf.ui.ActivityBookShelf";
    private static final NovelSdkManager INSTANCE = new NovelSdkManager();

    public static NovelSdkManager getInstance(Activity activity) {
        return INSTANCE;
    }

    /**
     * Opens the reader at the book ("bookId").
     */
    public void jumpToReadBook(Context context, String bookId) {
        context.startActivity(new Intent().setClassName(context, BOOKSHELF).putExtra("bookId", bookId));
    }
}
