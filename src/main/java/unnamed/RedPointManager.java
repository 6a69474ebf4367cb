package unnamed;

import com.wellatro.news.data.Group;

/**
 * Red points on the bottom tabs. The follow tab's point shows until the follow tab is first opened; a group's point
 * shows while the config prefs mark the group ("red_point_" + fromId) and is cleared when the user opens it.
 */
public class RedPointManager {
    private static final RedPointManager INSTANCE = new RedPointManager();

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public boolean canShowPopup() {
        // Defaults to false, so the popup can show until clearPendingCheck has run once.
        return !ConfigPrefs.getBoolean("follow_red_point_checked", false);
    }

    public void clearPendingCheck() {
        ConfigPrefs.putBoolean("follow_red_point_checked", true);
    }

    public boolean hasActiveRedPoint(Group group) {
        // An unmarked group has no point. A null fromId makes the key "red_point_null".
        return ConfigPrefs.getBoolean("red_point_" + group.fromId, false);
    }

    public void markResponded(Group group) {
        // Writes false rather than removing the key; both read the same.
        ConfigPrefs.putBoolean("red_point_" + group.fromId, false);
    }
}
