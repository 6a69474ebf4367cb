package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files in the background through the app's HTTP client, one task per url at a time, each into its
 * entity's folder (the app's "download" folder when it names none); the task's listener, if any, is told on the
 * main thread when it starts and how it ended.
 */
public class DownloadManager3 {
    public static final Companion Companion = new Companion();
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static class Companion {
        private static final DownloadManager3 INSTANCE = new DownloadManager3();

        public DownloadManager3 getInstance() {
            return INSTANCE;
        }
    }

    public boolean isRunning(String url) {
        return running.contains(url);
    }

    public void addTask(final DownloadEntity entity, final DownloadListener3 listener) {
        if (running.add(entity.url)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(entity, listener);
                }
            });
        }
    }

    private void download(DownloadEntity entity, final DownloadListener3 listener) {
        final String url = entity.url;
        File dir = entity.path == null ? new File(AppContext.getContext().getFilesDir(), "download")
                : new File(entity.path);
        final File file = new File(dir, entity.name);
        Request request = new Request.Builder().url(url).build();
        try (Response response = NetworkRepository.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final long length = response.body().contentLength();
            notify(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onStart(url, 0, length, 0);
                }
            });
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            notify(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(url, file);
                }
            });
        } catch (final IOException e) {
            file.delete();
            notify(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(url, e.getMessage());
                }
            });
        } finally {
            running.remove(url);
        }
    }

    private static void notify(DownloadListener3 listener, Runnable call) {
        if (listener != null) {
            ThreadUtils.postToMain(call);
        }
    }
}
