package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over the app's OkHttp client, one call per URL; the client's dispatcher queues the calls over its
 * limits. The body goes to a ".tmp" file beside the target, renamed to the target once complete. A listener, when
 * given, hears of the start, the end, a failure or a pause on the main thread.
 */
public class DownloadManager3 {
    public static final Companion Companion = new Companion();
    private final Map<String, Call> running = new ConcurrentHashMap<>();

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
     * Starts the download of the entity's URL into its path (the app's root directory when none) under its name (one
     * built from the URL when none), unless one runs for the URL already. A file already there is kept, and counts as
     * downloaded, unless the entity may overwrite it.
     */
    public void addTask(DownloadEntity entity, final DownloadListener3 listener) {
        final String url = entity.url;
        final File target = new File(entity.path != null ? entity.path : AppStorage.getRootDir(),
                entity.name != null ? entity.name : AppStorage.buildFileName(url, 0, null));
        if (target.exists() && !entity.overwrite) {
            tell(listener, () -> listener.onSuccess(url, target));
            return;
        }
        Call call = NetworkRepository.getInstance().getClient().newCall(new Request.Builder().url(url).build());
        if (running.putIfAbsent(url, call) != null) {
            return;
        }
        final long start = System.currentTimeMillis();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                end(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File temp = new File(target.getPath() + ".tmp");
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long length = response.body().contentLength();
                    tell(listener, () -> listener.onStart(url, 0, length,
                            (System.currentTimeMillis() - start) / 1000f));
                    FileHelper.ensureDirectory(target.getParentFile());
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    running.remove(url, call);
                    tell(listener, () -> listener.onSuccess(url, target));
                } catch (IOException e) {
                    temp.delete();
                    end(call, e);
                } finally {
                    response.close();
                }
            }

            private void end(Call call, IOException e) {
                running.remove(url, call);
                if (call.isCanceled()) {
                    tell(listener, () -> listener.onPause(url));
                } else {
                    tell(listener, () -> listener.onFailed(url, e.toString()));
                }
            }
        });
    }

    /**
     * Stops the running download of the URL, whose listener hears of the pause; the part written is dropped.
     */
    /**
     * True while the url's download runs.
     */
    public boolean isRunning(String url) {
        return url != null && running.containsKey(url);
    }

    public void pause(String url) {
        Call call = url == null ? null : running.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    private static void tell(DownloadListener3 listener, Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
