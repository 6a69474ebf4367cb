/*
 * Robolectric tests of NavibarHomeActivity's bottom bar, reaching each tab as a child of
 * bottom_tab_bar by index. start() builds and resumes the activity and runs the main looper's
 * posted work. Tests then tap tabs, post EventBus events or change the user session, and read the
 * tabs' views and the visible fragment. tearDown destroys the activity and drops sticky events so
 * that none reaches the next test.
 */
package com.wellatro.news.ui.navibar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ChannelBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.FollowBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.GroupBottomTabView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.BasePageFragment;
import unnamed.ConfigPrefs;
import unnamed.EnabledEvent;
import unnamed.RedPointManager;
import unnamed.UserRefreshEvent;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class NavibarHomeActivityTest {
    /**
     * Child indices in the bar; index 4 has no name here, and the bar holds 6 children.
     */
    private static final int HOME = 0, VIDEO = 1, FOLLOW = 2, FM = 3, PROFILE = 5;
    /**
     * Null until start() runs.
     */
    private ActivityController<NavibarHomeActivity> controller;

    private NavibarHomeActivity start() {
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        // Work posted during setup runs before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        // A test that ends before start() leaves the controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Sticky events stay in the default bus after the activity is gone, so they are cleared
        // here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static BaseBottomTabView tab(NavibarHomeActivity home, int index) {
        return (BaseBottomTabView) ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(index);
    }

    private static String shownPage(NavibarHomeActivity home) {
        // Every fragment that is not hidden is counted; a second one fails the test, and null
        // comes back if none is shown.
        String shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one page at a time", shown);
                // Each fragment is cast to BasePageFragment to read its tabKey.
                shown = ((BasePageFragment) f).tabKey;
            }
        }
        return shown;
    }

    @Test
    public void theBarIsBuiltFromTheTabListAndATapMovesSelectionAndPage() {
        NavibarHomeActivity home = start();
        assertEquals(6, ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildCount());
        assertTrue(tab(home, HOME) instanceof GroupBottomTabView);
        assertTrue(tab(home, FOLLOW) instanceof FollowBottomTabView);
        assertTrue(tab(home, FM) instanceof ChannelBottomTabView);
        assertEquals("视频", tab(home, VIDEO).appName.getText().toString());
        // The video, follow and radio tabs show icons of their own; the others the home icon.
        assertEquals(R.drawable.tab_video, shadowOf(tab(home, VIDEO).appIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_follow, shadowOf(tab(home, FOLLOW).appIcon.getDrawable()).getCreatedFromResId());
        // The radio tab is checked through its highlight icon, tab_fm_h.
        assertEquals(R.drawable.tab_fm_h, shadowOf(tab(home, FM).appIconHighlight.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_home, shadowOf(tab(home, PROFILE).appIcon.getDrawable()).getCreatedFromResId());

        assertTrue(tab(home, HOME).isTabSelected());
        // A selected tab hides its plain icon and shows its highlight.
        assertEquals(View.INVISIBLE, tab(home, HOME).appIcon.getVisibility());
        assertEquals(View.VISIBLE, tab(home, HOME).appIconHighlight.getVisibility());
        assertEquals("shouye", shownPage(home));

        // The log is cleared so that only reports from the tap below are scanned.
        ShadowLog.clear();
        tab(home, VIDEO).performClick();
        assertTrue(tab(home, VIDEO).isTabSelected());
        assertFalse(tab(home, HOME).isTabSelected());
        // The home tab, no longer selected, shows its plain icon again.
        assertEquals(View.VISIBLE, tab(home, HOME).appIcon.getVisibility());
        assertEquals(View.VISIBLE, tab(home, VIDEO).appIconHighlight.getVisibility());
        assertEquals("shipin", shownPage(home));
        // The page hidden reports how long it was shown, under its page name.
        boolean reported = false;
        // Any ReportProxy line that starts with "pageDuration main=" counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportProxy")) {
            reported |= item.msg.startsWith("pageDuration main=");
        }
        assertTrue(reported);
    }

    @Test
    public void eachTabShowsItsRedDotByItsOwnRule() {
        // Marks the video tab's group before the activity starts, so the first build sees it.
        ConfigPrefs.putBoolean("red_point_g_video", true);
        NavibarHomeActivity home = start();
        // Channel: sort order 1 above the saved 0. Follow: until first opened. Group: while its group is marked.
        assertEquals(View.VISIBLE, tab(home, FM).redDot.getVisibility());
        assertEquals(View.VISIBLE, tab(home, FOLLOW).redDot.getVisibility());
        assertEquals(View.VISIBLE, tab(home, VIDEO).redDot.getVisibility());
        assertEquals(View.GONE, tab(home, HOME).redDot.getVisibility());

        tab(home, FM).performClick();
        tab(home, FOLLOW).performClick();
        tab(home, VIDEO).performClick();
        // Tapping each tab clears its dot.
        assertEquals(View.GONE, tab(home, FM).redDot.getVisibility());
        assertEquals(View.GONE, tab(home, FOLLOW).redDot.getVisibility());
        assertEquals(View.GONE, tab(home, VIDEO).redDot.getVisibility());
        EventBus.getDefault().post(new UserRefreshEvent());
        // A user refresh does not bring the follow dot back.
        assertEquals(View.GONE, tab(home, FOLLOW).redDot.getVisibility());

        // The activity is rebuilt; the cleared dots stay gone, so the clearing outlives the
        // activity.
        controller.pause().stop().destroy();
        home = start();
        assertEquals(View.GONE, tab(home, FM).redDot.getVisibility());
        assertEquals(View.GONE, tab(home, FOLLOW).redDot.getVisibility());
        assertEquals(View.GONE, tab(home, VIDEO).redDot.getVisibility());
    }

    @Test
    public void aSignInBouncesTheProfileTabAndARefreshOfTheUsersDataRedrawsTheFollowDot() throws Exception {
        ApiServer server = ApiTestSupport.startServer();
        try {
            NavibarHomeActivity home = start();
            assertEquals(View.VISIBLE, tab(home, FOLLOW).redDot.getVisibility());
            RedPointManager.getInstance().clearPendingCheck();
            ApiTestSupport.Listener listener = new ApiTestSupport.Listener();
            // The refresh runs against the local server; await blocks until the listener hears
            // back, and the idle then runs what the answer posted to the main thread.
            UserSession.getInstance().getUserDataCache().refresh(listener);
            listener.await();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, tab(home, FOLLOW).redDot.getVisibility());

            // The bounce (Robolectric runs it to its end within the frame) is started on the profile tab.
            Field hint = BaseBottomTabView.class.getDeclaredField("hintAnimator");
            hint.setAccessible(true);
            Animator bounce = (Animator) hint.get(tab(home, PROFILE));
            // Not yet started before the sign-in.
            assertFalse(bounce.isStarted());
            HipuAccount guest = new HipuAccount();
            guest.account = "guest";
            // Setting an account on the session starts the profile tab's bounce.
            UserSession.getInstance().setAccount(guest);
            assertTrue(bounce.isStarted());
        } finally {
            // The server is stopped even if an assertion fails.
            server.stop();
        }
    }

    @Test
    public void theHomeTabTakesTheStickyEnabledEvent() {
        // Posted as sticky before the activity exists, so it is delivered when the activity
        // registers.
        EventBus.getDefault().postSticky(new EnabledEvent(true));
        NavibarHomeActivity home = start();
        assertEquals(View.VISIBLE, tab(home, HOME).updateCount.getVisibility());
        // The home tab shows a count of 1.
        assertEquals("1", tab(home, HOME).updateCount.getText().toString());
        assertEquals(View.GONE, tab(home, VIDEO).updateCount.getVisibility());
        // The sticky event is removed once it is taken, so a later activity does not receive it
        // again.
        assertNull(EventBus.getDefault().getStickyEvent(EnabledEvent.class));

        EventBus.getDefault().post(new EnabledEvent(false));
        // The main looper is idled before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tab(home, HOME).updateCount.getVisibility());

    }
}
