package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

/**
 * Opens books in the reading screen.
 */
public class BookBrowserEntrance {
    /**
     * Opens the book file (or the online book) at the chapter from the screen in front; the extras carry the same keys
     * as the open-book message.
     */
    public static void openBookBrowserAt(String filePath, int bookId, int chapId, boolean onlineRead,
                                         boolean fromShelf, boolean fromWeb) {
        Activity activity = APP.getCurrActivity();
        // With no reader screen in front, the open is dropped without notice.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
        // These keys are the open-book message's. A change to one here must be made there too.
        intent.putExtra("BookPathName", filePath);
        intent.putExtra("BookId", bookId);
        intent.putExtra("ChapID", chapId);
        intent.putExtra("OnlineRead", onlineRead);
        intent.putExtra("FromShelf", fromShelf);
        intent.putExtra("FromWeb", fromWeb);
        activity.startActivity(intent);
    }
}
