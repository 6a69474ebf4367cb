package unnamed;

import java.util.UUID;

/**
 * The search the user is in: the id of the search event about to be logged and where it was entered from.
 */
public class SearchActionTracker {
    private static final SearchActionTracker INSTANCE = new SearchActionTracker();
    private String pendingEventId;
    private String curSearchEntry;

    public static SearchActionTracker getInstance() {
        return INSTANCE;
    }

    public String createPendingEventId() {
        // Each call makes a new random id and replaces the pending one. The id is null before the
        // first call.
        pendingEventId = UUID.randomUUID().toString();
        return pendingEventId;
    }

    public void setCurSearchEntry(String entry) {
        // The entry stays null until set and keeps its value until set again.
        curSearchEntry = entry;
    }

    public String getPendingEventId() {
        return pendingEventId;
    }

    public String getCurSearchEntry() {
        return curSearchEntry;
    }
}
