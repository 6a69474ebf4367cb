package unnamed;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the chapters of the server's books that are not on the device yet, one after the other (the server's
 * path "novel/chapter", by the book's id and the chapter's number from 1), by the book's file. When all are in, the
 * screen in front gets message 123 (the book downloaded), else 120 (its download failed), with the book's file.
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    /**
     * Keyed by the book's file. An entry means its download runs; removeBook or the last chapter's
     * end takes it out.
     */
    private final Map<String, List<Downloader.Task>> mBooks = new HashMap<String, List<Downloader.Task>>();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isDownloading(String file) {
        return mBooks.containsKey(file);
    }

    /**
     * Downloads the book's chapters from start to count (numbers from 1) that are not on the device.
     */
    public synchronized void startBookDownload(int bookId, int start, final String file, int count) {
        // A second start for the same file is ignored while the first runs.
        if (mBooks.containsKey(file)) {
            return;
        }
        List<Downloader.Task> tasks = new ArrayList<Downloader.Task>();
        // Chapters count from 1, so a start below 1 is raised to 1, and count is the last chapter,
        // inclusive. Example: start 0, count 3 asks chapters 1, 2 and 3 that are not on disk.
        for (int chapter = Math.max(1, start); chapter <= count; chapter++) {
            String path = PATH.getChapPathName(bookId, chapter);
            if (!FILE.isExist(path)) {
                tasks.add(new Downloader.Task("novel/chapter?bid=" + bookId + "&chap=" + chapter, path));
            }
        }
        // Nothing is missing: the book counts as downloaded at once, and no entry is kept.
        if (tasks.isEmpty()) {
            APP.sendMessage(123, file);
            return;
        }
        // Put in before the listener is built, since the listener takes its list from the map.
        mBooks.put(file, tasks);
        BookListener listener = new BookListener(file, tasks.size());
        for (Downloader.Task task : tasks) {
            task.addDownloadListener(listener);
            task.start();
        }
    }

    /**
     * Cancels the download of the book's chapters.
     */
    public synchronized void removeBook(String file) {
        List<Downloader.Task> tasks = mBooks.remove(file);
        // With no entry, meaning no download runs, nothing is cancelled.
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            tasks.get(i).cancel();
        }
    }

    private synchronized void end(String file, List<Downloader.Task> tasks, boolean failed) {
        // Only the list this listener was made for may end the entry. After removeBook or a newer
        // start, late ends of the old tasks send nothing.
        if (mBooks.get(file) == tasks) {
            mBooks.remove(file);
            APP.sendMessage(failed ? 120 : 123, file);
        }
    }

    /**
     * Counts the ends of a book's chapter downloads, on the main thread.
     */
    private class BookListener implements Downloader.Task.Listener {
        private final String mFile;
        private final List<Downloader.Task> mTasks;
        private int mLeft;
        private boolean mFailed;

        BookListener(String file, int count) {
            mFile = file;
            mTasks = mBooks.get(file);
            mLeft = count;
        }

        private void ended(boolean failed) {
            // One failed chapter marks the whole book failed; pause and cancel count as failures
            // too.
            mFailed |= failed;
            // The message goes out only when every chapter task has ended.
            if (--mLeft == 0) {
                end(mFile, mTasks, mFailed);
            }
        }

        @Override
        public void onError(String error) {
            ended(true);
        }

        @Override
        public void onFinish() {
            ended(false);
        }

        @Override
        public void onPause() {
            ended(true);
        }

        @Override
        public void onCancel() {
            ended(true);
        }

        @Override
        public void onProgress(Downloader.DownloadInfo info) {
        }
    }
}
