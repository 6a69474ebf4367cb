package unnamed;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The download of a bought chapter pack of a serialized EPUB ({"chapters": [{"index": its number from 1, "text"}]}),
 * whose chapters it then puts on the device (PATH.getChapPathName), telling the progress listener of each. While the
 * pack's file downloads, it is in the download queue, and the download is the book's key-4 task of ReadOrderManager
 * and FileRecordManager's task of the file.
 */
public class ChapPackDownloadTask {
    /**
     * Told of each chapter of the pack put on the device (its number, the pack's chapter count, its size).
     */
    public interface ProgressListener {
        void onProgress(DefaultProgressEvent event);
    }

    /**
     * Static, so every task sees the files the others are downloading. It is synchronized because
     * tasks may start on different threads.
     */
    private static final Set<String> QUEUE = Collections.synchronizedSet(new HashSet<String>());

    final Set<String> downloadQueue = QUEUE;
    final String filePath;
    final int bookId;
    final Downloader.Task downloader;
    final Downloader.Task.Listener downloadListener;
    private final DownloadController owner;
    private final ChapPackFeeInfo info;
    private final ProgressListener progressListener;
    private final String taskKey;

    ChapPackDownloadTask(DownloadController owner, ChapPackFeeInfo info, String url, int startIndex,
                         ProgressListener progressListener) {
        this.owner = owner;
        this.info = info;
        this.progressListener = progressListener;
        bookId = info.bookId;
        // Same book and start index give the same path, e.g. book 12 from chapter 31 is "<chap
        // dir>12_pack31.json", so a second task for that pack is refused by start.
        filePath = PATH.getChapDir() + bookId + "_pack" + startIndex + ".json";
        taskKey = SerializedEpubHelper.getChapPackTaskKey4(String.valueOf(bookId));
        downloader = new Downloader.Task(url, filePath);
        downloadListener = new DownloadListener2(this);
    }

    ChapPackFeeInfo getInfo() {
        return info;
    }

    /**
     * Starts the download, unless the pack's file is downloading already; false then.
     */
    boolean start() {
        // Set.add checks and inserts in one synchronized call, so two tasks for one file can't
        // both get past here.
        if (!downloadQueue.add(filePath)) {
            return false;
        }
        // The download is registered with both managers before it starts.
        ReadOrderManager.getInstance().addTask(taskKey, new LoggingTask(taskKey));
        FileRecordManager.getInstance().addTask(filePath, downloader);
        // The listener is added before start, so it is in place when the download begins.
        downloader.addDownloadListener(downloadListener);
        downloader.start();
        return true;
    }

    /**
     * The pack is in: its chapters go on the device, and the pack's file goes.
     */
    void onDownloadFinished() {
        boolean unpacked = false;
        try {
            // When the pack has no "chapters" array, nothing is written and the pack ends as not
            // done.
            JsonArray2 chapters = new JsonObject2(FILE.read(filePath)).optJSONArray("chapters");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JsonObject2 chapter = chapters.optJSONObject(i);
                String text = chapter.optString("text");
                // Each chapter's text is written as UTF-8 to the path of its own "index", not of
                // its place in the array.
                FILE.copy(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                        PATH.getChapPathName(bookId, chapter.optInt("index")));
                DefaultProgressEvent event = new DefaultProgressEvent();
                event.setIndex(chapter.optInt("index"));
                event.setTotal(chapters.length());
                // Size in chars, not bytes written. For example, "é" counts 1 here but takes 2
                // bytes in the file.
                event.setSize(text.length());
                if (progressListener != null) {
                    progressListener.onProgress(event);
                }
            }
            // Done only when the array was there and every chapter went through. An empty array
            // counts as done. A chapter that throws ends the loop, and the chapters written before
            // it stay.
            unpacked = chapters != null;
        } catch (JSONException | RuntimeException e) {
            LOG.e(e);
        }
        // The pack's file goes whether unpacking worked or not, so a failed pack needs a new
        // download.
        new File(filePath).delete();
        end(unpacked);
    }

    void onDownloadFailed(String error) {
        LOG.E("SERIALIZEDEPUB", "chapter pack failed: " + error);
        end(false);
    }

    /**
     * Reached once per download, on success or failure. Both managers are told before the owner
     * hears.
     */
    private void end(boolean done) {
        ReadOrderManager.getInstance().finishTask(taskKey);
        FileRecordManager.getInstance().forgetTask(filePath);
        owner.onPackEnd(this, done);
    }
}
