package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The accounts whose friend lists are out of date and are to be fetched again.
 */
public class FriendManager {
    private static final FriendManager INSTANCE = new FriendManager();
    private final Set<String> stale = new LinkedHashSet<>();

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refreshFriends(List<String> accountIds) {
        // A set keeps each account once, in the order first added; a null list throws
        // NullPointerException.
        stale.addAll(accountIds);
    }
}
