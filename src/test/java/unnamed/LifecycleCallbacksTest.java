/*
 * Drives the home activity through Robolectric lifecycle steps and simulated home-key broadcasts.
 * It then checks what the app reports at each step by counting log lines under the ReportProxy and
 * PushAgent tags, reading shared preferences and recording badge-provider calls. Each test builds
 * its own activity controller. The counting helper only sees what was logged since the last
 * ShadowLog.clear(), so the clear must come before the steps whose lines are counted. tearDown
 * removes sticky EventBus events so that state posted in one test does not reach the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleCallbacksTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Counts the log entries for the tag whose message begins with the given prefix. A longer
     * message that starts the same way also counts. With nothing logged for the tag the loop never
     * runs and the result is 0.
     */
    private static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(start) ? 1 : 0;
        }
        return count;
    }

    /**
     * Imitates the system's home-key signal, ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey. It
     * then idles the main looper so the app's receivers have run before the caller asserts.
     */
    private static void pressHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createResumeAndPauseAreReportedAndPauseOnlyWhileDisabled() {
        // Clearing before setup makes the counts below cover exactly one launch: one appActive
        // line, one app start line and one resume line.
        ShadowLog.clear();
        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        assertEquals(1, logged("ReportProxy", "appActive=true"));
        assertEquals(1, logged("PushAgent", "app start"));
        assertEquals(1, logged("ReportProxy", "resume NavibarHomeActivity"));
        // The first pause logs no pause line. After setNightMode(true), the next resume and pause
        // log exactly one, so the pause report depends on that setting.
        home.pause();
        assertEquals(0, logged("ReportProxy", "pause NavibarHomeActivity"));
        AppConfig.getInstance().setNightMode(true);
        home.resume().pause();
        assertEquals(1, logged("ReportProxy", "pause NavibarHomeActivity"));
    }

    @Test
    public void theHomeKeyIsLoggedOnceUntilTheAppIsBackAndStored() {
        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        // Cleared after setup so the launch's own lines are left out and only lines from the steps
        // below are counted.
        ShadowLog.clear();
        home.pause().stop();
        // Two presses while stopped yield a single stopApp line, because the second press is not
        // reported again.
        pressHome();
        pressHome();
        assertEquals(1, logged("ReportProxy", "stopApp source=homeKey"));
        // The home press also stores a positive last_put_backend time in the config preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
                .getLong("last_put_backend", 0) > 0);
        // A full start, resume, pause and stop cycle makes the next home press report again,
        // bringing the total to 2.
        home.start().resume().pause().stop();
        pressHome();
        assertEquals(2, logged("ReportProxy", "stopApp source=homeKey"));
    }

    /**
     * Oppo's launcher badge provider, which the device would have.
     */
    public static class BadgeProvider extends ContentProvider {
        /**
         * Holds the badge count from every call() in arrival order. It is static so the test can
         * read it, and the test clears it first because the list outlives any one provider
         * instance.
         */
        static final List<Integer> counts = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only the app_badge_count extra is recorded. The method name and arg are ignored, and
            // the call returns no Bundle.
            counts.add(extras.getInt("app_badge_count"));
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void onOppoTheExperimentsDelayPutsTheBadgeUpAndComingBackMovesItToTheHomeTab() {
        // Sets Build.MANUFACTURER for this test and registers BadgeProvider under the
        // com.android.badge authority, so the app's badge calls land in counts.
        ShadowBuild.setManufacturer("OPPO");
        Robolectric.setupContentProvider(BadgeProvider.class, "com.android.badge");
        BadgeProvider.counts.clear();
        // The idles below bracket the value 30 as a delay in seconds: no badge call has happened
        // at 29 s, and one with count 1 has happened by 31 s.
        ConfigPrefs.putInt("exp_oppo_desktop_mark", 30);
        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        home.pause().stop();
        pressHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(BadgeProvider.counts.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, (int) BadgeProvider.counts.get(0));

        // Coming back sends a second badge call with count 0 and stores oppo_badge_is_showing as
        // false. The lookup default is true, so the false must be a stored value. The home tab's
        // count view also becomes visible.
        home.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) BadgeProvider.counts.get(1));
        assertFalse(ConfigPrefs.getBoolean("oppo_badge_is_showing", true));
        // The home tab is taken to be child 0 of the bottom tab bar.
        BaseBottomTabView homeTab = (BaseBottomTabView) ((ViewGroup) home.get().findViewById(R.id.bottom_tab_bar))
                .getChildAt(0);
        assertEquals(View.VISIBLE, homeTab.updateCount.getVisibility());
    }
}
