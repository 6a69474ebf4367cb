package unnamed;

import com.wellatro.news.tasks.BaseTask;

/**
 * A queued task, run on a worker of its dispatcher.
 */
public class TaskRunnable implements Runnable {
    private final BaseTask task;

    /**
     * dispatcher is the one whose worker runs it.
     */
    public TaskRunnable(TaskDispatcher dispatcher, BaseTask task) {
        // The dispatcher is not kept, since running needs only the task.
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the worker thread, not the main thread.
        task.runTask();
    }
}
