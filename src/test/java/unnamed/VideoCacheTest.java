package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;

/**
 * The video cache: CachePathResolver's paths as DownloadManager3 gives them for a cache task, and CacheTrimmer's
 * limits over the files of a store.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCacheFilesPathIsTheDownloadingOneUntilTheFileIsComplete() throws Exception {
        DownloadManager3 manager = DownloadManager3.Companion.getInstance();
        String url = "http://127.0.0.1:" + server.getPort() + "/file/clip.mp4";
        // Before any download, the name is the cache root's "download" folder, then the MD5 of the
        // URL, then ".mp4.YDDownload".
        String downloading = manager.getFileName(url);
        assertEquals(new File(CacheHelper.getCacheRoot(), "download/" + CryptoUtils.md5(url) + ".mp4.YDDownload"),
                new File(downloading));

        DownloadRecorder recorder = new DownloadRecorder();
        // awaitSuccess blocks until the recorder is told the task succeeded, and returns the
        // finished file.
        manager.addTask(new DownloadInfoBuilder().setPath("download").setProxyEnabled(true).setUrl(url)
                .setResumable(true).build(), recorder);
        File file = recorder.awaitSuccess();

        // When the file completes, the suffix changes to ".YDCache" and getFileName returns the
        // new name. The bytes match the served file, and the file under the downloading name is
        // gone.
        assertEquals(downloading.replace(".YDDownload", ".YDCache"), file.getPath());
        assertEquals(file.getPath(), manager.getFileName(url));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/data/files/clip.mp4")),
                Files.readAllBytes(file.toPath()));
        assertFalse(new File(downloading).exists());
    }

    /**
     * A complete cache file of the store, 1000 bytes, last used the given time ago (ms).
     */
    private static File cached(DataProvider store, String name, long validate, long age) throws Exception {
        // validate is stored as the entity's start offset. The count test passes a time a minute
        // ahead to mark a file still valid, and 0 otherwise.
        DownloadEntity entity = new DownloadInfoBuilder().setUrl("http://127.0.0.1/" + name + ".mp4")
                .setStartOffset(validate).build();
        entity.isCache = true;
        store.saveTask(entity);
        File file = new File(new CachePathResolver(store, CacheHelper.getCacheRoot()).getLocalPath(entity.url));
        Files.write(file.toPath(), new byte[1000]);
        // Backdating the last-modified time by age orders the files by last use.
        assertTrue(file.setLastModified(System.currentTimeMillis() - age));
        return file;
    }

    private static void awaitDeleted(File file) throws InterruptedException {
        // Polls every 10 ms for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; file.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertFalse(file.exists());
        // The extra 200 ms lets the trimmer finish its pass before the caller checks the other
        // files.
        Thread.sleep(200);
    }

    @Test
    public void theTrimmerDeletesTheLeastUsedFilesWhileOverItsCountButKeepsThoseStillValid() throws Exception {
        DataProvider store = new DefaultDownloadStore(3, 10);
        File used = cached(store, "a", 0, 40000);
        File valid = cached(store, "b", System.currentTimeMillis() + 60000, 30000);
        File older = cached(store, "c", 0, 20000);
        File newer = cached(store, "d", 0, 10000);

        // With 1 << 20 bytes (1048576) against four files of 1000 bytes, only the count limit of 2
        // applies. "b" is still valid and "a" is the file enqueued, so "c" and "d" are deleted,
        // which leaves two.
        new CacheTrimmer(1 << 20, 2, store).enqueue(used);

        awaitDeleted(newer);
        assertFalse(older.exists());
        assertTrue(used.exists());
        assertTrue(valid.exists());
    }

    @Test
    public void theTrimmerDeletesTheLeastUsedFilesWhileOverItsSizeAndTakesNoLimitOfZero() throws Exception {
        DataProvider store = new DefaultDownloadStore(3, 10);
        File oldest = cached(store, "e", 0, 30000);
        File older = cached(store, "f", 0, 20000);
        File newer = cached(store, "g", 0, 10000);

        // Three files make 3000 bytes, over 2500. Deleting the oldest, "e", brings the total to
        // 2000, so "f" and "g" stay. The count limit of 10 is never reached.
        new CacheTrimmer(2500, 10, store).enqueue(newer);

        awaitDeleted(oldest);
        assertTrue(older.exists());
        assertTrue(newer.exists());
        // A limit of zero, on size or on count, is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CacheTrimmer(0, 10, store));
        assertThrows(IllegalArgumentException.class, () -> new CacheTrimmer(2500, 0, store));
    }
}
