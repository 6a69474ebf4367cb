package unnamed;

import java.io.File;

/**
 * Told how a download goes, on the main thread.
 */
public interface DownloadListener3 {
    void onStart(String url, long downloaded, long length, float usedTime);

    void onProgress(String url, long downloadLength, long speed, float progress);

    void onPause(String url);

    void onProgressChanged(String url, long downloaded, long total, float offsetRate);

    void onCancel(String url);

    void onSuccess(String url, File downloadFile);

    void onFailed(String url, String message);
}
