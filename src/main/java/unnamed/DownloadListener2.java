/*
 * Reports download events for one ChapPackDownloadTask by reaching into its fields. Finish, error
 * and cancel clear the task's queue entry and listener, then call its finish or failure method.
 * Pause reports failure without clearing anything, and progress is forwarded as an app-wide
 * message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

/**
 * Listener for one ChapPackDownloadTask. Finish, error and cancel each remove the file from downloadQueue
 * and detach the task's listener before reporting the outcome.
 */
class DownloadListener2 implements Downloader.Task.Listener {
    /**
     * The task whose queue, downloader, listener, path and book id are read, and whose callbacks
     * are invoked.
     */
    final ChapPackDownloadTask owner;

    DownloadListener2(ChapPackDownloadTask task) {
        owner = task;
    }

    @Override
    public void onError(String error) {
        owner.downloadQueue.remove(owner.filePath);
        owner.downloader.removeDownloadListener(owner.downloadListener);
        // The reason embeds the downloader's text, e.g. error "timeout" gives
        // "DownloadListener.onError,timeout".
        owner.onDownloadFailed(new StringBuilder()
                .append("DownloadListener.onError,")
                .append(error)
                .toString());
        LOG.E("SERIALIZEDEPUB", new StringBuilder()
                .append("SerializedEpubDownloadManager onError ::")
                .append(owner.filePath)
                .toString());
    }

    @Override
    public void onFinish() {
        owner.downloadQueue.remove(owner.filePath);
        owner.downloader.removeDownloadListener(owner.downloadListener);
        owner.onDownloadFinished();
        LOG.D("SERIALIZEDEPUB", new StringBuilder()
                .append("SerializedEpubDownloadManager onFinish ::")
                .append(owner.filePath)
                .toString());
    }

    @Override
    public void onPause() {
        // Reported as a failure only if the file is still queued and ReadOrderManager holds a
        // chap-pack task for this book id. The queue entry and listener are left in place, so a
        // later finish, error or cancel still clears them.
        if (owner.downloadQueue.contains(owner.filePath) && ReadOrderManager.getInstance()
                .hasTask(SerializedEpubHelper
                        .getChapPackTaskKey4(String.valueOf(owner.bookId)))) {
            owner.onDownloadFailed("DownloadListener.onPause");
        }
        LOG.E("SERIALIZEDEPUB", new StringBuilder()
                .append("SerializedEpubDownloadManager onPause ::")
                .append(owner.filePath)
                .toString());
    }

    @Override
    public void onCancel() {
        owner.downloadQueue.remove(owner.filePath);
        owner.downloader.removeDownloadListener(owner.downloadListener);
        owner.onDownloadFailed("DownloadListener.onCancel");
        LOG.E("SERIALIZEDEPUB", new StringBuilder()
                .append("SerializedEpubDownloadManager onCancel ::")
                .append(owner.filePath)
                .toString());
    }

    @Override
    public void onProgress(Downloader.DownloadInfo info) {
        // Progress goes to APP's message handling with the DownloadInfo serialized into the bundle
        // under "downloadInfo"; the what code must match the receiver's.
        Message message = new Message();
        message.what = 121;
        Bundle bundle = new Bundle();
        bundle.putSerializable("downloadInfo", info);
        message.setData(bundle);
        APP.sendMessage(message);
    }
}
