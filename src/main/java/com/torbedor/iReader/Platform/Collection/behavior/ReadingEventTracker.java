package com.torbedor.iReader.Platform.Collection.behavior;

import android.util.Log;

/**
 * The reader's reading events for the analytics service. That service can't be had here, so each event goes to the
 * app's log.
 */
public class ReadingEventTracker {
    private static final String TAG = "ReadingEventTracker";

    /**
     * A click on the bookshelf: what was clicked (its type, id and name), where (the block's type and name) and in
     * which state of the shelf.
     */
    public static void clickBookshelfEvent(String resType, String resId, String resName, String blockType,
                                           String blockName, String state) {
        // Null parts print as "null". The slashes separate type, id and name, so a name containing
        // a slash reads ambiguously.
        Log.i(TAG, "click_bookshelf res=" + resType + "/" + resId + "/" + resName + " block=" + blockType + "/"
                + blockName + " state=" + state);
    }
}
