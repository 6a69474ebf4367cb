package com.wellatro.news.ui.newslist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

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
import java.time.Duration;
import java.util.function.Supplier;

import apiserver.ApiServer;
import unnamed.ActionRouter;
import unnamed.ApiTestSupport;
import unnamed.ChannelCardAdapter;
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
        ChannelManager.getInstance().refreshChannel("g_video");
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(1).performClick();
        idle(0);
        list = ApiTestSupport.findList(home.getSupportFragmentManager().findFragmentByTag("tab1").getView());
        for (long end = System.currentTimeMillis() + 10000;
             list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        for (long end = System.currentTimeMillis() + 10000; found == null && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
            found = value.get();
        }
        assertNotNull(found);
        return found;
    }

    private void click(String docId) {
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (docId.equals(adapter.getCard(i).id)) {
                list.scrollToPosition(i);
                idle(0);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + docId);
    }

    @Test
    public void aDownloadCardToastsTheFilesPathAndAnInstallCardHandsTheFileToTheInstaller() throws Exception {
        click("t_download");

        String toast = await(() -> (String) ShadowToast.getTextOfLatestToast());
        String prefix = home.getString(R.string.template_download_success, "");
        File file = new File(toast.substring(prefix.length()));
        assertEquals(prefix + file.getPath(), toast);
        assertEquals(new File(home.getFilesDir(), "download"), file.getParentFile());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/data/files/app.apk")),
                Files.readAllBytes(file.toPath()));

        click("t_install");

        Intent install = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(home.getPackageName() + ".fileprovider", install.getData().getAuthority());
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
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());

        new DownloadCallback(home, true).onSuccess("http://127.0.0.1/blocked.apk", apk);

        assertFalse(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());

        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            held.setSoTimeout(1000);
            String url = "http://127.0.0.1:" + held.getLocalPort() + "/file/app.apk";
            DownloadHandler handler = (DownloadHandler) new ActionRouter().createHandler("download");
            handler.setup(new RefreshData(), home);
            DownloadHandler.InstallParams params = new DownloadHandler.InstallParams();
            params.url = url;
            handler.execute(() -> params);
            handler.execute(() -> params);
            try (Socket first = held.accept()) {
                assertThrows(SocketTimeoutException.class, held::accept);
            } finally {
                DownloadManager3.Companion.getInstance().pause(url);
            }
        }
    }
}
