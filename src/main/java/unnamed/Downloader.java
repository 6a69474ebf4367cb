package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The reader's file downloads from its server, one at a time on the downloader's thread, over the app's HTTP client.
 */
public class Downloader {
    /**
     * One thread, so downloads wait in line and run one after another.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * How far a download has come: the bytes so far of the total (-1 when unknown).
     */
    public static class DownloadInfo implements Serializable {
        public final String url;
        public final String path;
        public long downloaded;
        public long total = -1;

        DownloadInfo(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    /**
     * The download of a URL (a relative one under the API base) into a file, through a ".tmp" file beside it. Its
     * listeners hear of its progress on the downloader's thread and of its end on the main thread.
     */
    public static class Task {
        /**
         * Hears of a download.
         */
        public interface Listener {
            void onError(String error);

            void onFinish();

            void onPause();

            void onCancel();

            void onProgress(DownloadInfo info);
        }

        private final DownloadInfo mInfo;
        /**
         * Copy-on-write, so listeners can be added or removed while the worker or the main thread
         * walks the list.
         */
        private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
        /**
         * 1 once paused, 2 once cancelled.
         */
        private volatile int mStop;

        public Task(String url, String path) {
            mInfo = new DownloadInfo(url, path);
        }

        public void addDownloadListener(Listener listener) {
            mListeners.add(listener);
        }

        public void removeDownloadListener(Listener listener) {
            mListeners.remove(listener);
        }

        public void start() {
            // Cleared so a paused task can start again; it then downloads from byte 0, not from
            // the .tmp.
            mStop = 0;
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            });
        }

        public void pause() {
            mStop = 1;
        }

        public void cancel() {
            mStop = 2;
        }

        private void download() {
            File target = new File(mInfo.path);
            File temp = new File(mInfo.path + ".tmp");
            Request request = new Request.Builder().url(NetworkRepository.getInstance().resolve(mInfo.url)).build();
            try (Response response = NetworkRepository.getInstance().execute(request)) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // -1 when the server sends no length, which keeps the total unknown.
                mInfo.total = response.body().contentLength();
                mInfo.downloaded = 0;
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // The flag is read only after a chunk arrives, so a stop takes effect at
                        // the next chunk; the .tmp written so far stays on disk.
                        if (mStop != 0) {
                            tell(mStop);
                            return;
                        }
                        out.write(buffer, 0, n);
                        mInfo.downloaded += n;
                        // Progress is told on the worker thread, with the same shared DownloadInfo
                        // each time.
                        for (Listener listener : mListeners) {
                            listener.onProgress(mInfo);
                        }
                    }
                }
                // The target appears only once the whole body is written, when the .tmp takes its
                // place.
                if (!temp.renameTo(target)) {
                    throw new IOException("can't write " + target);
                }
                tell(0);
            } catch (IOException e) {
                // Any failure, a failed rename included, drops the .tmp; the listeners get the
                // exception's message, which may be null.
                temp.delete();
                final String error = e.getMessage();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener listener : mListeners) {
                            listener.onError(error);
                        }
                    }
                });
            }
        }

        /**
         * Tells the listeners on the main thread that the download finished (0), paused (1) or was cancelled (2).
         */
        private void tell(final int end) {
            // Posted, so the listeners hear of the end on the main thread after download has
            // returned.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : mListeners) {
                        if (end == 0) {
                            listener.onFinish();
                        } else if (end == 1) {
                            listener.onPause();
                        } else {
                            listener.onCancel();
                        }
                    }
                }
            });
        }
    }
}
