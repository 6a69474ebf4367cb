/*
 * Keeps the shelf's uuids as one string set in preferences; each change edits a copy and writes it
 * back with apply, synchronized on the class so read-modify-write cycles don't interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The uuids of the books on the local shelf (preferences "bookshelf").
 */
public class BookShelfStorage {
    private static final String KEY = "uuids";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("bookshelf", Context.MODE_PRIVATE);
    }

    public static synchronized Set<String> getUuids() {
        // A copy, because the set getStringSet returns must not be modified and callers edit what
        // they get.
        return new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
    }

    public static synchronized void addUuid(String uuid) {
        Set<String> uuids = getUuids();
        uuids.add(uuid);
        prefs().edit().putStringSet(KEY, uuids).apply();
    }

    /**
     * The shelf becomes exactly these books.
     */
    public static synchronized void saveUuids(List<BookShelfItem> books) {
        // Starts empty rather than from getUuids, so books absent from the list are dropped;
        // duplicate uuids collapse into one.
        Set<String> uuids = new HashSet<>();
        for (BookShelfItem book : books) {
            uuids.add(book.uuid);
        }
        prefs().edit().putStringSet(KEY, uuids).apply();
    }

    public static synchronized void removeUuids(List<BookShelfItem> books) {
        Set<String> uuids = getUuids();
        for (BookShelfItem book : books) {
            uuids.remove(book.uuid);
        }
        prefs().edit().putStringSet(KEY, uuids).apply();
    }
}
