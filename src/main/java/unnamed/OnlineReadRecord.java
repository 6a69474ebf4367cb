package unnamed;

import android.os.SystemClock;

/**
 * Time a page has been read: start() and stop() bracket each stretch.
 */
public class OnlineReadRecord {
    /**
     * -1 means no stretch is running. A stop() without a start(), or a second stop(), adds
     * nothing.
     */
    private long startedAt = -1;
    private long readMillis;

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            readMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}
