package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of DownloadManager3, run on its pool: the body goes to the part file, appended to the part kept from
 * before when the task is resumable (DownloadClient asks for the rest), then DownloadManager3 finishes the file. A
 * stop (pause or remove) ends it at its next step; a task that is not resumable drops its part then, or on failure.
 */
public class DownloadRunnable implements Runnable {
    final DownloadEntity entity;
    final DownloadController2 controller;
    private final DownloadManager3 manager;
    private final DownloadListenerGroup group;

    DownloadRunnable(DownloadManager3 manager, DownloadEntity entity, DownloadController2 controller,
                     DownloadListenerGroup group) {
        this.manager = manager;
        this.entity = entity;
        this.controller = controller;
        this.group = group;
    }

    @Override
    public void run() {
        String url = entity.url;
        long start = System.currentTimeMillis();
        File part = manager.partFile(entity);
        File done = manager.doneFile(entity);
        Response response = null;
        // The buffer comes from the manager's pool and goes back in finally on every path, the
        // early return at a finished file included.
        byte[] buffer = manager.buffers.acquire();
        try {
            // A finished file is kept unless the task overwrites; it is handed to finish as both
            // source and destination.
            if (done != null && done.exists() && !entity.overwrite) {
                manager.finish(this, done, done);
                return;
            }
            // Resume from the part file's length: a 4000-byte part asks for the rest from byte
            // 4000.
            long offset = entity.resumable && part.exists() ? part.length() : 0;
            response = fetch(offset);
            // A server that ignores the range answers 200 with the whole body, so the part is
            // written again from byte 0, not appended.
            if (response.code() != 206) {
                offset = 0;
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // The total counts the bytes already on disk: 4000 kept plus a 6000-byte body gives
            // 10000; -1 when the server sends no length.
            long length = body.contentLength() < 0 ? -1 : offset + body.contentLength();
            group.onStart(url, offset, length, (System.currentTimeMillis() - start) / 1000f);
            FileHelper.ensureDirectory(part.getParentFile());
            long downloaded = offset;
            // Append only when resuming; otherwise the part file is truncated.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, offset > 0)) {
                for (int n; !controller.isStopped() && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // At least 1 ms so the speed never divides by zero; it counts only this run's
                    // bytes, per second.
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    group.onProgress(url, downloaded, (downloaded - offset) * 1000 / millis,
                            FileDeleter.INSTANCE.getPercent(downloaded, length));
                }
            }
            // A stop in the middle of the body takes the failure path, so a part that is not
            // resumable is dropped the same way.
            if (controller.isStopped()) {
                throw new IOException("stopped");
            }
            manager.finish(this, part, done);
        } catch (IOException e) {
            if (!entity.resumable) {
                FileDeleter.INSTANCE.deleteFile(part);
            }
            // A stop is not reported as a failure.
            if (!controller.isStopped()) {
                manager.fail(this, e);
            }
        } finally {
            FileDeleter.INSTANCE.closeQuietly(response);
            manager.buffers.release(buffer);
        }
    }

    /**
     * A resumable task asks DownloadClient for the file from the offset; another one makes a plain call on the app's
     * client, which a stop cancels.
     */
    private Response fetch(long offset) throws IOException {
        if (entity.resumable) {
            return DownloadClient.INSTANCE.fetchRange(entity.url, offset);
        }
        Call call = NetworkRepository.getInstance().getClient().newCall(new Request.Builder().url(entity.url).build());
        controller.attach(call);
        return call.execute();
    }
}
