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

    void onPause(String url);

    void onSuccess(String url, File downloadFile);

    void onFailed(String url, String message);

    /**
     * The download was cancelled and its file deleted.
     */
    default void onCancel(String url) {
    }
}
