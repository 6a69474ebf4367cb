package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's running ordering and download tasks, each under its key: a key has a task from addTask until the task
 * has ended (finishTask, on the main thread after what is queued there).
 */
public class ReadOrderManager {
    private static final ReadOrderManager INSTANCE = new ReadOrderManager();
    /**
     * Guarded by this object's lock: every access goes through a synchronized method.
     */
    private final Map<String, LoggingTask> mTasks = new HashMap<String, LoggingTask>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ReadOrderManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasTask(String key) {
        return mTasks.containsKey(key);
    }

    public synchronized void addTask(String key, LoggingTask task) {
        // A task already under the key is replaced.
        mTasks.put(key, task);
    }

    /**
     * Ends the key's task: it goes idle, and out of the manager, on the main thread.
     */
    public synchronized void finishTask(String key) {
        LoggingTask task = mTasks.get(key);
        if (task != null) {
            // Removal waits for the main thread, so hasTask stays true until then. A second
            // finishTask before that posts the task again.
            mMainHandler.post(new LoaderTask(this, task));
        }
    }

    /**
     * Takes the task out of the key, unless another task has the key since.
     */
    synchronized void removeTask(String key, LoggingTask task) {
        // The identity check keeps a task added under the same key after finishTask was called.
        if (mTasks.get(key) == task) {
            mTasks.remove(key);
        }
    }
}
