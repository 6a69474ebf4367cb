package unnamed;

import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * A running task of ReadOrderManager under its key, which logs when it starts and when it goes idle (ends), and then
 * tells its callbacks.
 */
public class LoggingTask {
    /**
     * Told when the task has gone idle.
     */
    public interface Callback {
        void onIdle(LoggingTask task);
    }

    final String key;
    /**
     * Callbacks run on the thread that calls markIdle.
     */
    private final List<Callback> mCallbacks = new ArrayList<Callback>();
    private boolean mIdle;

    public LoggingTask(String key) {
        this.key = key;
        LOG.D("ReadOrder", "task " + key + " started");
    }

    /**
     * A callback added after the task has gone idle is never called.
     */
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * The task has ended; its callbacks hear so, once.
     */
    public void markIdle() {
        // The flag makes a second markIdle do nothing, so callbacks hear once.
        if (mIdle) {
            return;
        }
        mIdle = true;
        LOG.D("ReadOrder", "task " + key + " idle");
        // Iterating over a copy lets a callback add callbacks without a
        // ConcurrentModificationException.
        for (Callback callback : new ArrayList<Callback>(mCallbacks)) {
            callback.onIdle(this);
        }
    }
}
