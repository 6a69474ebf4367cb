package com.wellatro.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;

/**
 * The program's start (README): starts the API server stand-in and points the app at it before the app is created,
 * tells the app of the Wi-Fi network (the static images are fetched), starts the launcher as
 * Android does, accepts the consent, waits out the guide and
 * opens the home from the intent the guide sends, and waits for the home's list, saving each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static ApiServer server;

    /**
     * Before the application is created, so that the program uses the stand-in from its first line.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiTestSupport.startServer();
    }

    @Test
    public void start() throws Exception {
        // The device is on Wi-Fi, as Android tells the app's connectivity receiver.
        Application app = RuntimeEnvironment.getApplication();
        // The active network is set before the broadcast, so the receiver reads Wi-Fi when it
        // runs.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.wellatro.news", UserGuideActivity.class.getName());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, launch).setup().get();
        idle(0);
        // The consent fragment is found only after idle(0) has run the posted show; before that
        // the lookup returns null.
        Dialog consent = ((DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"))
                .getDialog();
        save(guide, consent, "1-consent.png");

        consent.findViewById(R.id.txv_right_btn).performClick();
        idle(0);
        save(guide, null, "2-guide.png");

        // 3000 ms of looper time lets the guide send its intent. Without it getNextStartedActivity
        // is null and building the home fails.
        idle(3000);
        Intent home = shadowOf(guide).getNextStartedActivity();
        NavibarHomeActivity homeActivity = Robolectric.buildActivity(NavibarHomeActivity.class, home).setup().get();
        // The home's first tab is tagged "tab0".
        RecyclerView list = ApiTestSupport.findList(homeActivity.getSupportFragmentManager()
                .findFragmentByTag("tab0").getView());
        for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        // The cards' pictures load in the background; a second is time enough from the stand-in.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            idle(10);
        }
        save(homeActivity, null, "3-home.png");
        // The counts are printed, not asserted.
        System.out.println("static images fetched: " + ApiTestSupport.received(server, "static/back.png").size()
                + " back, " + ApiTestSupport.received(server, "static/close.png").size() + " close");
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Draws the activity's decor into a bitmap of the decor's size, so the decor must already be
     * laid out. A dialog has its own window, so it is drawn separately: the screen is dimmed with
     * black at alpha 102 of 255 and the dialog is centred on top. At 360x640dp and xhdpi the
     * bitmap is 720x1280, so a 600px-wide dialog starts at x = 60. An existing file of the same
     * name is overwritten.
     */
    private static void save(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(102, 0, 0, 0));
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name).getPath());
    }
}
