package unnamed;

import com.wellatro.news.tasks.TaskException;

/**
 * How a task ended: code 0 is success, 1 cancelled; other codes are errors (ErrorCodes).
 */
public class TaskResult {
    private final int code;

    public TaskResult(int code) {
        this.code = code;
    }

    public TaskResult(TaskException e) {
        // The exception's own error code, so a failure counts as success only if that code is 0.
        this.code = e.getErrorCode();
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        // Only code 0 counts, so a cancellation (1) is not a success.
        return code == 0;
    }
}
