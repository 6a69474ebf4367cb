package unnamed;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

/**
 * The chapter-list window's analytics events.
 */
public class NoteEventTracker {
    /**
     * "Download all" tapped in the book's catalogue.
     */
    public static void trackCatalogDownload(String bookId) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("bid", bookId);
        // Renaming the event or its "bid" key changes what is reported under it. A null bookId is
        // put into the map as is.
        BEvent.event("catalog_download", data);
    }
}
