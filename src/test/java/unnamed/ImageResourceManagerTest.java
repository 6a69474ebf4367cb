package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

/**
 * The static images' pre-download as the app starts it: the application registers them (back and close from the API
 * stand-in) and fetches them on Wi-Fi when it hears of a network change.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageResourceManagerTest {
    private static final int[] BUILT_IN = {0, 3, 9, 10, 11};
    private static ApiServer server;
    private static int port;
    private Application app;
    private ImageResourceManager manager;

    /**
     * Before the app starts, so that the URLs it registers point at the stand-in.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiTestSupport.startServer();
        port = server.getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The built-in images (on a host outside) are on disk already.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = ImageResourceManager.getInstance();
        for (int key : BUILT_IN) {
            // A one-byte file is enough to count as present; its content is never checked.
            Files.write(Paths.get(manager.getResource(key).filePath), new byte[]{1});
        }
    }

    @Test
    public void wifiFetchesOnlyTheMissingFiles() throws Exception {
        // Key 1 is on disk as well, so key 2 (back.png) is the only file left to fetch.
        Files.write(Paths.get(manager.getResource(1).filePath), new byte[]{1});

        connect(ConnectivityManager.TYPE_WIFI);

        long end = System.currentTimeMillis() + 10000;
        // The fetch runs off the main thread, so poll until key 2's file appears.
        while (manager.getReadyLocalPath(2) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(manager.areResourcesReady(new int[]{0, 1, 2, 3, 9, 10, 11}));
        assertArrayEquals(data("back.png"), Files.readAllBytes(Paths.get(manager.getReadyLocalPath(2))));
        List<String> asked = new ArrayList<>();
        for (ApiServer.Received received : server.getReceived()) {
            // Other API calls the app makes are left out of the list.
            if (received.path.startsWith("/Website/static/")) {
                asked.add(received.path);
            }
        }
        assertEquals(Collections.singletonList("/Website/static/back.png"), asked);
        // The file already on disk for key 1 is left as it was, not fetched again.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(Paths.get(manager.getReadyLocalPath(1))));
    }

    /**
     * The stand-in is swapped for a socket that takes the requests and never answers; leaving Wi-Fi must close them.
     */
    @Test
    public void leavingWifiPausesTheDownloads() throws Exception {
        server.stop();
        // Same port and loopback address, so the registered URLs reach this socket.
        try (ServerSocket held = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            // accept gives up after 5 s instead of hanging when no request comes.
            held.setSoTimeout(5000);
            connect(ConnectivityManager.TYPE_WIFI);
            // One connection each for keys 1 and 2, neither of which is on disk in this test.
            Socket first = held.accept();
            Socket second = held.accept();

            connect(ConnectivityManager.TYPE_MOBILE);

            assertClosedByClient(first);
            assertClosedByClient(second);
            // The cut-off downloads leave no ready file behind.
            assertNull(manager.getReadyLocalPath(1));
            assertNull(manager.getReadyLocalPath(2));
        } finally {
            server = ApiServer.start(port);
        }
    }

    @Test
    public void readyPathsAreThoseOfFilesOnDisk() {
        assertEquals(manager.getResource(9).filePath, manager.getReadyLocalPath(9));
        assertTrue(new File(manager.getResource(1).filePath).getParent().endsWith("static_image"));
        assertNull(manager.getReadyLocalPath(1));
        // 5 is not among the keys whose files are written.
        assertNull(manager.getReadyLocalPath(5));
        // No keys at all, whether null or empty, count as ready.
        assertTrue(manager.areResourcesReady(null));
        assertTrue(manager.areResourcesReady(new int[0]));
        assertTrue(manager.areResourcesReady(BUILT_IN));
        assertFalse(manager.areResourcesReady(new int[]{0, 1}));
    }

    /**
     * Sets the active network and sends the connectivity broadcast, as Android does on a change.
     */
    private void connect(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the connectivity receiver run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the request to its end: the client closed the connection (well before OkHttp's own 10 s timeout).
     */
    private static void assertClosedByClient(Socket socket) throws Exception {
        socket.setSoTimeout(5000);
        try (InputStream in = socket.getInputStream()) {
            byte[] buffer = new byte[1024];
            // read returns -1 only once the client has closed. A timeout throws instead and fails
            // the test.
            while (in.read(buffer) >= 0) {
                // the request line and headers
            }
        }
    }

    private static byte[] data(String name) throws Exception {
        // Resolved against the working directory of the test run.
        return Files.readAllBytes(Paths.get("stubs", "apiserver", "data", name));
    }
}
