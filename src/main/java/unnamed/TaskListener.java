package unnamed;

import com.wellatro.news.tasks.BaseTask;

/**
 * Told on the main thread when a task has finished, and when it is cancelled.
 */
public interface TaskListener {
    void onTaskFinished(BaseTask task);

    /**
     * Unlike onTaskFinished, no task is passed in.
     */
    void onCancel();
}
