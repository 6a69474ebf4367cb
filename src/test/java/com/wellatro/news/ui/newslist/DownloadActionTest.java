/*
 * Exercises the download and install template actions on the home screen against a local
 * ApiServer. setUp starts the server, refreshes the "g_video" channel, builds NavibarHomeActivity
 * and opens tab 1 through ApiTestSupport. tearDown takes the activity down before stopping the
 * server, so each test gets its own server and activity. The first test clicks the download row
 * and then the install row, and reads toasts, started intents and the request log. The second
 * calls DownloadCallback and DownloadHandler directly and counts connections on a bare
 * ServerSocket.
 */
package com.wellatro.news.ui.newslist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;
import unnamed.ActionRouter;
import unnamed.ApiTestSupport;
import unnamed.ChannelManager;
import unnamed.DownloadCallback;
import unnamed.DownloadHandler;
import unnamed.DownloadManager3;

/**
 * The "download" action of a template card in the home's video tab (the stand-in's "g_video" list): DownloadHandler
 * downloads the APK from the stand-in's files, and DownloadCallback shows its path or hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DownloadActionTest {
    private ApiServer server;
    private ActivityController<NavibarHomeActivity> controller;
    private NavibarHomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Runs after the server is up and before the activity is built; keep that order when
        // adding setup steps.
        ChannelManager.getInstance().refreshChannel("g_video");
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        list = ApiTestSupport.openTab(home, 1);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run while the server still answers, and only then is the server
        // stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aDownloadCardToastsTheFilesPathAndAnInstallCardHandsTheFileToTheInstaller() throws Exception {
        ApiTestSupport.row(list, "t_download").performClick();

        String toast = ApiTestSupport.await(() -> (String) ShadowToast.getTextOfLatestToast());
        // Formatting with an empty argument leaves only the fixed text. If the string read "Saved
        // %s", the prefix would be "Saved ", and the rest of the toast would be taken as the path.
        String prefix = home.getString(R.string.template_download_success, "");
        File file = new File(toast.substring(prefix.length()));
        // Rebuilding the toast from prefix plus path checks that the path is the whole tail of the
        // message.
        assertEquals(prefix + file.getPath(), toast);
        assertEquals(new File(home.getFilesDir(), "download"), file.getParentFile());
        // The saved bytes must match the server's app.apk data file exactly, so a truncated
        // download fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/data/files/app.apk")),
                Files.readAllBytes(file.toPath()));

        ApiTestSupport.row(list, "t_install").performClick();

        Intent install = ApiTestSupport.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus ".fileprovider", so the installer gets a provider
        // Uri rather than a bare file path.
        assertEquals(home.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // Only one fetch across both clicks: the install click sent no second request for the
        // file.
        assertEquals(1, server.getReceived().stream().filter(r -> r.path.equals("/file/app.apk")).count());
    }

    /**
     * An APK whose package is one of the blocked news apps is deleted, not installed; aapt (which builds the app)
     * makes it.
     */
    @Test
    public void anApkOfABlockedPackageIsDeletedAndAUrlRunningAlreadyStartsNoSecondDownload() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
                + "package=\"com.tencent.news.sample\"/>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "blocked.apk");
        // Needs aapt on the PATH and the framework resources at this absolute path. Without
        // either, the exit-code check below fails.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());

        // The built file is passed straight to onSuccess, so the package check runs without any
        // network.
        new DownloadCallback(home, true).onSuccess("http://127.0.0.1/blocked.apk", apk);

        assertFalse(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Port 0 picks a free loopback port. accept is not called until both executes are issued,
        // so their connections wait in the backlog of 50.
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // Each accept is capped at 1000 ms, so the second accept ends in a timeout instead of
            // blocking.
            held.setSoTimeout(1000);
            String url = "http://127.0.0.1:" + held.getLocalPort() + "/file/app.apk";
            DownloadHandler handler = (DownloadHandler) new ActionRouter().createHandler("download");
            handler.setup(new RefreshData(), home);
            DownloadHandler.InstallParams params = new DownloadHandler.InstallParams();
            params.url = url;
            handler.execute(() -> params);
            handler.execute(() -> params);
            try (Socket first = held.accept()) {
                // No second connection arrives within a second: the repeated execute started no
                // new download for a URL already running.
                assertThrows(SocketTimeoutException.class, held::accept);
            } finally {
                // Pausing in finally stops the running download whether or not the assertion
                // passed.
                DownloadManager3.Companion.getInstance().pause(url);
            }
        }
    }
}
