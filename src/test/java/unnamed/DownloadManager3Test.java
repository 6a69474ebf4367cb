/*
 * Drives the singleton DownloadManager3 against the local ApiServer's files. Each test adds a
 * DownloadEntity from DownloadInfoBuilder with a DownloadRecorder as listener, then waits on the
 * main looper for the recorded events. The tests check the Range headers the server received, the
 * files on disk, the saved entities in DBHelper, and isRunning. For pause and cancel, the server
 * is stopped and a bare ServerSocket takes over its port so the test controls the reply. The
 * server is always restarted on the same port so that tearDown can stop it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/**
 * Resumable downloads of DownloadManager3 from the API stand-in's files: the store keeps the tasks, DownloadClient
 * asks for the rest of a part, and pause, finish and remove reach the store and the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager3Test {
    /**
     * The manager is a process-wide singleton shared by every test, so each test uses its own URLs
     * or ends its tasks.
     */
    private final DownloadManager3 manager = DownloadManager3.Companion.getInstance();
    private final DownloadRecorder recorder = new DownloadRecorder();
    private Application app;
    private ApiServer server;
    private byte[] clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiTestSupport.startServer();
        // The same bytes the server sends for /file/clip.mp4; results are compared against them.
        clip = Files.readAllBytes(Paths.get("stubs/apiserver/data/files/clip.mp4"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getPort() + "/file/" + name;
    }

    /**
     * The Range headers of the requests for the file, in order (null for none).
     */
    private String[] ranges(String name) {
        // Keeps the requests for this one file in arrival order and takes the first Range value of
        // each, or null when the header is absent.
        return server.getReceived().stream().filter(received -> received.path.equals("/file/" + name))
                .map(received -> received.headers.containsKey("Range") ? received.headers.get("Range").get(0) : null)
                .toArray(String[]::new);
    }

    private static boolean saved(String url) {
        // A task counts as saved when an entity with this URL has a date above zero.
        return DBHelper.loadAll().stream().anyMatch(entity -> entity.url.equals(url) && entity.date > 0);
    }

    @Test
    public void aResumableTaskAsksForTheRestOfItsPartAndWritesWhereTheTaskSays() throws Exception {
        File dir = new File(app.getFilesDir(), "videos");
        assertTrue(dir.mkdirs());
        // A 100-byte part file named after the target plus .tmp makes the task resume from byte
        // 100.
        Files.write(new File(dir, "clip.mp4.tmp").toPath(), Arrays.copyOf(clip, 100));

        manager.addTask(new DownloadInfoBuilder().setUrl(url("clip.mp4")).setPath(dir.getPath()).setName("clip.mp4")
                .setResumable(true).build(), recorder);

        File file = recorder.awaitSuccess();
        assertEquals(new File(dir, "clip.mp4"), file);
        assertArrayEquals(clip, Files.readAllBytes(file.toPath()));
        assertFalse(new File(dir, "clip.mp4.tmp").exists());
        // The start event reports the 100 bytes already on disk and the full length. With progress
        // left out, success is the only other event.
        assertEquals(Arrays.asList("start 100 of " + clip.length, "success"), recorder.events);
        // One request was made, asking only for the part not yet on disk.
        assertArrayEquals(new String[]{"bytes=100-"}, ranges("clip.mp4"));
        assertFalse(manager.isRunning(url("clip.mp4")));
        assertTrue(saved(url("clip.mp4")));

        recorder.events.clear();
        // Without a path or name, the file goes to the download folder under filesDir.
        manager.addTask(new DownloadInfoBuilder().setUrl(url("app.apk")).setResumable(true).build(), recorder);
        file = recorder.awaitSuccess();
        assertEquals(new File(app.getFilesDir(), "download"), file.getParentFile());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/data/files/app.apk")),
                Files.readAllBytes(file.toPath()));
        // The single request for app.apk carries no Range header, shown as null.
        assertArrayEquals(new String[]{null}, ranges("app.apk"));
    }

    /**
     * The stand-in is swapped for a socket that sends the first 5000 bytes and holds; the pause keeps them, and the
     * task added again (from the stand-in back on its port) asks for the rest.
     */
    @Test
    public void aPausedResumableTaskKeepsItsPartAndGoesOnFromItsEnd() throws Exception {
        int port = server.getPort();
        String url = url("clip.mp4");
        DownloadEntity entity = new DownloadInfoBuilder().setUrl(url).setPath(app.getFilesDir().getPath())
                .setName("paused.mp4").setResumable(true).build();
        File part = new File(app.getFilesDir(), "paused.mp4.tmp");
        server.stop();
        // Binds the port the server just released, so the manager's request reaches this socket;
        // accept gives up after 5 s.
        try (ServerSocket held = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            held.setSoTimeout(5000);
            manager.addTask(entity, recorder);
            try (Socket socket = held.accept()) {
                readRequest(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                // The header promises the full length while only the first 5000 bytes follow, so
                // the download stays open, waiting for the rest.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + clip.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(clip, 0, 5000);
                out.flush();
                // Waits up to 10 s for the part file to reach 5000 bytes before pausing, so the
                // pause keeps a known amount.
                for (long end = System.currentTimeMillis() + 10000;
                     part.length() < 5000 && System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                }

                manager.pause(url);

                recorder.await("pause");
                assertFalse(manager.isRunning(url));
            }
        } finally {
            // Restarts the server on the same port even if an assertion failed, since the URL and
            // tearDown both depend on it.
            server = ApiServer.start(port);
        }
        // Gives a late write time to land, so the length check shows that nothing was added after
        // the pause.
        Thread.sleep(200);
        assertEquals(5000, part.length());

        manager.addTask(entity, recorder);

        assertArrayEquals(clip, Files.readAllBytes(recorder.awaitSuccess().toPath()));
        // Only requests to the restarted server are listed, and its one request resumes at byte
        // 5000.
        assertArrayEquals(new String[]{"bytes=5000-"}, ranges("clip.mp4"));
        assertFalse(recorder.events.contains("failed"));
    }

    private static void readRequest(InputStream in) throws Exception {
        // Reads bytes until the blank line that ends the HTTP headers. matched counts how much of
        // CR LF CR LF has been seen, and a stray CR restarts the count at 1. For example, CR LF CR
        // CR LF CR LF goes 1, 2, 3, then 1 at the second CR, then 2, 3, 4.
        for (int matched = 0, c; matched < 4 && (c = in.read()) >= 0; ) {
            matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
        }
    }

    /**
     * A running download removed (from the stand-in swapped for a socket that never answers) ends its call and tells
     * its listeners; a finished one loses its file and its saved task.
     */
    @Test
    public void removeDropsTheTaskAndItsFileAndAFailureDropsAPartThatDoesNotResume() throws Exception {
        String url = url("app.apk");
        manager.addTask(new DownloadInfoBuilder().setUrl(url).build(), recorder);
        File file = recorder.awaitSuccess();
        assertTrue(saved(url));

        // Removing a finished task deletes both its file and its saved entity.
        manager.remove(url);

        assertFalse(file.exists());
        assertFalse(saved(url));

        int port = server.getPort();
        server.stop();
        try (ServerSocket held = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            held.setSoTimeout(5000);
            manager.addTask(new DownloadInfoBuilder().setUrl(url).build(), recorder);
            try (Socket socket = held.accept()) {
                // The read timeout makes the end-of-stream check fail after 5 s instead of hanging
                // if the connection is left open.
                socket.setSoTimeout(5000);
                manager.remove(url);

                recorder.await("cancel");
                assertFalse(manager.isRunning(url));
                readRequest(socket.getInputStream());
                // Once the request has been read, -1 shows that the client closed the connection
                // after remove.
                assertEquals(-1, socket.getInputStream().read());
            }
        } finally {
            server = ApiServer.start(port);
        }

        // The server has no none.bin, so the task fails.
        manager.addTask(new DownloadInfoBuilder().setUrl(url("none.bin")).build(), recorder);
        recorder.await("failed");
        List<String> names = Arrays.asList(new File(app.getFilesDir(), "download").list());
        // A task that does not resume leaves no .tmp part behind when it fails; the message lists
        // the folder if one does.
        assertFalse(names.toString(), names.stream().anyMatch(name -> name.endsWith(".tmp")));
    }
}
