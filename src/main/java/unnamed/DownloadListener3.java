package unnamed;

import java.io.File;

/**
 * Hears of a DownloadManager3 download, on the main thread.
 */
public interface DownloadListener3 {
    /**
     * The server answered: length is the body's length (-1 when unknown).
     */
    void onStart(String url, long downloaded, long length, float usedTime);

    /**
     * How far the download has come: the bytes so far, the speed (bytes a second), and the percent done (0 to
     * 100; 0 while the length is unknown).
     */
    default void onProgress(String url, long downloadLength, long speed, float progress) {
    }

    default void onProgressChanged(String url, long downloaded, long total, float offsetRate) {
    }

    /**
     * The download stopped. For a resumable task, the part written is kept for a later start.
     */
    void onPause(String url);

    /**
     * downloadFile is the complete file, after the part has been moved to it.
     */
    void onSuccess(String url, File downloadFile);

    /**
     * The task stays in the store as paused. message is the exception's toString().
     */
    void onFailed(String url, String message);

    /**
     * The download was cancelled and its file deleted.
     */
    default void onCancel(String url) {
    }
}
