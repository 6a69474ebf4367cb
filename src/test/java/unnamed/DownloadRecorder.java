package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: records what a download tells its listener (on the main thread) as text, progress left out.
 */
public class DownloadRecorder implements DownloadListener3 {
    /**
     * One entry per callback in arrival order. Progress calls add nothing, so a test can compare
     * the whole sequence.
     */
    public final List<String> events = new ArrayList<>();
    private File done;

    @Override
    public void onStart(String url, long downloaded, long length, float usedTime) {
        events.add("start " + downloaded + " of " + length);
    }

    @Override
    public void onProgress(String url, long downloadLength, long speed, float progress) {
    }

    @Override
    public void onProgressChanged(String url, long downloaded, long total, float offsetRate) {
    }

    @Override
    public void onPause(String url) {
        events.add("pause");
    }

    @Override
    public void onCancel(String url) {
        events.add("cancel");
    }

    @Override
    public void onSuccess(String url, File downloadFile) {
        done = downloadFile;
        events.add("success");
    }

    @Override
    public void onFailed(String url, String message) {
        events.add("failed");
    }

    /**
     * Runs the main looper until the event has come, up to 10 s.
     */
    public void await(String event) throws InterruptedException {
        // Listener callbacks are posted to the main looper and run only when it is idled. The
        // sleep gives the background download time to move on.
        for (long end = System.currentTimeMillis() + 10000; !events.contains(event) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message lists what did arrive, so a timeout shows how far the download got.
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * The file of the download that succeeded.
     */
    public File awaitSuccess() throws InterruptedException {
        await("success");
        // Set just before "success" is recorded, so it is the file from that call.
        return done;
    }
}
