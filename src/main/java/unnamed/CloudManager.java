package unnamed;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The reader's cloud sync: the keys of the marks deleted on the device wait, by kind (1 bookmarks, 2 highlights and
 * ideas) and book, in the reader's settings ("cloudDelete_<kind>_<book key>", the keys joined by ","), until the
 * cloud is told of them.
 */
public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the keys to those of the book's deleted marks of the kind.
     */
    public synchronized void queueIds(int kind, String bookKey, List<String> keys) {
        // Read, merge and write of one setting; synchronized so two calls on this manager don't
        // lose each other's keys.
        Set<String> queued = new LinkedHashSet<String>();
        String saved = SPHelperTemp.getInstance().getString(settingKey(kind, bookKey), "");
        // "".split(",") would give one empty key, so an empty setting is skipped.
        if (!saved.isEmpty()) {
            for (String key : saved.split(",")) {
                queued.add(key);
            }
        }
        // LinkedHashSet keeps the saved order and drops repeats. For example, "a,b" plus [b, c] is
        // saved as "a,b,c".
        queued.addAll(keys);
        SPHelperTemp.getInstance().setString(settingKey(kind, bookKey), TextUtils.join(",", queued));
    }

    /**
     * The book's marks of the kind are all deleted: their keys are added to those that wait.
     */
    public void queueIdsByKey(String bookKey, int kind, List<String> keys) {
        // Same as queueIds, but the book key comes before the kind here.
        queueIds(kind, bookKey, keys);
    }

    private static String settingKey(int kind, String bookKey) {
        return "cloudDelete_" + kind + "_" + bookKey;
    }
}
