package unnamed;

import okhttp3.Call;

/**
 * The handle of one download of DownloadManager3 (its handler in the store): stopping it ends the call in flight, and
 * the download stops at its next step.
 */
public class DownloadController2 {
    /**
     * volatile, since isStopped reads it without the lock.
     */
    private volatile boolean stopped;
    private Call call;

    /**
     * A call attached after stop is cancelled at once, so a stop that races the start still ends
     * the call.
     */
    synchronized void attach(Call call) {
        this.call = call;
        if (stopped) {
            call.cancel();
        }
    }

    synchronized void stop() {
        stopped = true;
        if (call != null) {
            call.cancel();
        }
    }

    boolean isStopped() {
        return stopped;
    }
}
