/*
 * Keeps one process-wide dispatcher with a fixed pool of four worker threads and a handler on the
 * main looper. dispatch asks the task to add its runnables to a fresh list, then hands each
 * runnable in turn to the pool.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellatro.news.tasks.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on its worker threads; their callbacks go to the main thread.
 */
public class TaskDispatcher {
    private static TaskDispatcher instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newFixedThreadPool(4);

    /**
     * Synchronized so that concurrent first calls still make a single instance; the context
     * argument is not used.
     */
    public static synchronized TaskDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Queues the task, unless it is already queued.
     */
    public void dispatch(BaseTask task) {
        List<TaskRunnable> runnables = new ArrayList<>();
        // The task fills the list itself, given its own priority; an empty list queues nothing.
        task.addToDispatchList(runnables, task.priority);
        for (TaskRunnable runnable : runnables) {
            workers.execute(runnable);
        }
    }
}
