package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's file downloads running, by the file's path.
 */
public class FileRecordManager {
    private static final FileRecordManager INSTANCE = new FileRecordManager();
    private final Map<String, Downloader.Task> mTasks = new HashMap<String, Downloader.Task>();

    public static FileRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String path, Downloader.Task task) {
        // A second task for the same path replaces the first in the map without cancelling it.
        mTasks.put(path, task);
    }

    /**
     * The file's download has ended.
     */
    public synchronized void forgetTask(String path) {
        // Drops the entry without cancelling it.
        mTasks.remove(path);
    }

    /**
     * Cancels the file's download.
     */
    public synchronized void removeTask(String path) {
        // Removed before it is cancelled; a path that is not in the map is ignored.
        Downloader.Task task = mTasks.remove(path);
        if (task != null) {
            task.cancel();
        }
    }
}
