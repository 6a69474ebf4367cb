package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files, one task per URL, on a pool of as many threads as its store (DefaultDownloadStore) lets run at
 * once; the others wait their turn. The store keeps the tasks (saved by DBHelper), and per URL the download's record,
 * listeners, runnable and handler. A file is written to a part file beside its target and renamed to the target once
 * complete; a resumable task keeps its part and goes on from its end. A video cache task (proxyEnabled) has its paths
 * from CachePathResolver and, once complete, CacheTrimmer keeps the cache within its limits. The listeners, when
 * given, hear of the start, the progress, the end, a failure, a pause or a removal on the main thread.
 */
public class DownloadManager3 {
    public static final Companion Companion = new Companion();
    /**
     * 200 MB (200 × 2^20 bytes), together with at most 20 files, for the video cache.
     */
    private static final long CACHE_MAX_SIZE = 200L << 20;
    private static final int CACHE_MAX_COUNT = 20;
    private final DataProvider store = new DefaultDownloadStore(3, 10);
    /**
     * The store's task count sets the number of threads. Daemon threads do not keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(store.getTaskCount(), runnable -> {
        Thread thread = new Thread(runnable, "DownloadManager3");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * 8 KB buffers reused across downloads; destroy zero-fills a buffer the pool lets go.
     */
    final ObjectPool2<byte[]> buffers = new ObjectPool2<byte[]>() {
        @Override
        protected byte[] create() {
            return new byte[8192];
        }

        @Override
        protected void destroy(byte[] buffer) {
            Arrays.fill(buffer, (byte) 0);
        }
    };
    /**
     * Made on first use by evictor().
     */
    private CacheEvictor evictor;

    /**
     * Holds the one manager; Java callers reach it as DownloadManager3.Companion.getInstance().
     */
    public static final class Companion {
        private final DownloadManager3 instance = new DownloadManager3();

        private Companion() {
        }

        public DownloadManager3 getInstance() {
            return instance;
        }
    }

    /**
     * Starts the download of the entity's URL into its path (the app's "download" directory when none) under its name
     * (one built from the URL when none). The entity takes the place of the URL's task before; while the URL's
     * download runs, the listener joins it instead. A file already there is kept, and counts as downloaded, unless
     * the entity may overwrite it.
     */
    public void addTask(DownloadEntity entity, DownloadListener3 listener) {
        String url = entity.url;
        DownloadRunnable task;
        // The store and the listener group change under the manager's lock; the runnable is handed
        // to the pool outside it.
        synchronized (this) {
            if (!isRunning(url)) {
                DownloadEntity known = store.getTaskInfo(url);
                // Compared by reference: while the URL is not running, any other stored entity,
                // even an equal one, is replaced by this one.
                if (known != entity) {
                    if (known != null) {
                        store.removeTask(url);
                    }
                    store.saveTask(entity);
                }
            }
            DownloadListenerGroup group = store.getListener(url);
            if (group == null) {
                group = new DownloadListenerGroup();
                store.putListener(url, group);
            }
            DownloadBean record = new DownloadBean();
            record.setEntity(entity);
            record.setTask(listener);
            group.addBean(record);
            // A running URL only gains a listener; no second runnable starts.
            if (isRunning(url)) {
                return;
            }
            // Taken off the paused list before the task runs again; this rests on DownloadBean
            // equality.
            store.getPausedTasks().remove(record);
            store.getRecordMap().put(url, record);
            DownloadController2 controller = new DownloadController2();
            task = new DownloadRunnable(this, entity, controller, group);
            // Stored before execute, so isRunning is true from here on and another addTask joins
            // instead.
            store.putTask(url, task);
            store.putHandler(url, controller);
        }
        executor.execute(task);
    }

    /**
     * True while the url's download runs (or waits its turn).
     */
    public boolean isRunning(String url) {
        // Also false for a null URL.
        return url != null && store.getTaskRunnable(url) != null;
    }

    /**
     * Stops the running download of the URL, whose listeners hear of the pause; the part written is kept when the
     * task is resumable, else dropped.
     */
    public synchronized void pause(String url) {
        // No handler means nothing runs: the call does nothing, and no listener hears of a pause.
        DownloadController2 controller = url == null ? null : store.getHandler(url);
        if (controller != null) {
            // The stop cancels the HTTP call; the store then marks the task paused before the
            // listeners hear of it.
            controller.stop();
            DownloadListenerGroup group = store.getListener(url);
            store.pause(store.getTaskInfo(url));
            if (group != null) {
                group.onPause(url);
            }
        }
    }

    /**
     * Drops the URL's task: stops its download, takes it out of the store and deletes its files; its listeners hear of
     * the removal.
     */
    public synchronized void remove(String url) {
        DownloadEntity entity = url == null ? null : store.getTaskInfo(url);
        if (entity == null) {
            return;
        }
        DownloadController2 controller = store.getHandler(url);
        if (controller != null) {
            controller.stop();
        }
        DownloadListenerGroup group = store.getListener(url);
        // Both the part and the complete file go. doneFile may be null here for a cache file not
        // yet complete.
        FileDeleter.INSTANCE.deleteFile(partFile(entity));
        FileDeleter.INSTANCE.deleteFile(doneFile(entity));
        store.removeTask(url);
        if (group != null) {
            group.onCancel(url);
        }
    }

    /**
     * The local file of the URL: for a task that is not a cache file, the file it writes; else the file of the URL's
     * video in the cache: the complete file once downloaded, before that the file being downloaded (the URL gets a
     * cache task when it has none).
     */
    public String getFileName(String url) {
        DownloadEntity entity = url == null ? null : store.getTaskInfo(url);
        if (entity != null && !entity.proxyEnabled) {
            return target(entity).getPath();
        }
        // Cache files and URLs with no task both go to the cache resolver.
        return resolver().getLocalPath(url);
    }

    /**
     * The file a download of the URL with no path or name of its own writes.
     */
    public String getDownloadFileName(String url) {
        // A throwaway entity holding only the URL, so the default directory and the name built
        // from the URL apply.
        return target(new DownloadInfoBuilder().setUrl(url).build()).getPath();
    }

    /**
     * Starts the entity's download with no listener.
     */
    public void addEntity(DownloadEntity entity) {
        addTask(entity, null);
    }

    /**
     * Stops the URL's download and deletes its files; the listener hears of the cancel.
     */
    public void cancel(final String url, final DownloadListener3 listener) {
        // remove returns at once for an unknown URL, yet the listener still hears of the cancel.
        remove(url);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(url));
        }
    }

    private PathResolver resolver() {
        // A new resolver on each call, over the same store and cache root.
        return new CachePathResolver(store, CacheHelper.getCacheRoot());
    }

    /**
     * Built once, on first use, under the lock.
     */
    private synchronized CacheEvictor evictor() {
        if (evictor == null) {
            evictor = new CacheTrimmer(CACHE_MAX_SIZE, CACHE_MAX_COUNT, store);
        }
        return evictor;
    }

    private static File target(DownloadEntity entity) {
        // Example: path "/x" and name "a.mp4" give /x/a.mp4. With no path, the root's "download"
        // directory is used.
        return new File(entity.path != null ? entity.path : AppStorage.getRootDir() + "/download",
                entity.name != null ? entity.name : AppStorage.buildFileName(entity.url, 0, null));
    }

    /**
     * The file the download writes to.
     */
    File partFile(DownloadEntity entity) {
        // A plain task writes beside its target, e.g. /x/a.mp4.tmp; a cache task writes where the
        // resolver says.
        return entity.proxyEnabled ? new File(resolver().getLocalPath(entity.url))
                : new File(target(entity).getPath() + ".tmp");
    }

    /**
     * The complete file, or null for a cache file not complete yet.
     */
    File doneFile(DownloadEntity entity) {
        if (entity.proxyEnabled) {
            return entity.isCache ? new File(resolver().getLocalPath(entity.url)) : null;
        }
        return target(entity);
    }

    /**
     * The part is complete: it becomes the done file (for a cache file, the cache's path for a complete one), the
     * store counts the task finished and its listeners hear of the file.
     */
    void finish(DownloadRunnable task, File part, File done) throws IOException {
        DownloadEntity entity = task.entity;
        // isCache is set before asking the resolver, which then answers with the path of a
        // complete cache file.
        if (done == null) {
            entity.isCache = true;
            done = new File(resolver().getLocalPath(entity.url));
        }
        // The same path needs no move. Otherwise an existing done file is deleted first, and the
        // rename is skipped when that delete fails. Either failure clears isCache again and
        // throws.
        if (!part.equals(done) && (done.exists() && !done.delete() || !part.renameTo(done))) {
            entity.isCache = false;
            throw new IOException("cannot write " + done);
        }
        DownloadListenerGroup group;
        synchronized (this) {
            // The date is set under the lock, together with completeTask.
            entity.date = System.currentTimeMillis();
            group = store.getListener(entity.url);
            store.completeTask(entity);
        }
        if (entity.proxyEnabled) {
            // Only cache files go to the trimmer, and only once they are in place.
            evictor().enqueue(done);
        }
        // The listeners are told outside the lock.
        if (group != null) {
            group.onSuccess(entity.url, done);
        }
    }

    /**
     * The download failed: the task ends as paused in the store, and its listeners hear of the failure.
     */
    synchronized void fail(DownloadRunnable task, IOException error) {
        DownloadListenerGroup group = store.getListener(task.entity.url);
        // The task stays in the store as paused, not removed, so a later addTask of the URL can
        // start it again.
        store.pause(task.entity);
        if (group != null) {
            group.onFailed(task.entity.url, error.toString());
        }
    }
}
