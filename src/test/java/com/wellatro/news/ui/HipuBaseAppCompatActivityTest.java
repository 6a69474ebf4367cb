/*
 * Checks screen behaviour seen through UserGuideActivity and NavibarHomeActivity. The checks cover
 * how the source_type extra classifies a screen, what back does after a push entry, the slide
 * transitions and page-view log on open and finish, and whether a fragment that intercepts back
 * can keep a screen open. Before each test, GuideFrequencyManager is set to the accepted state so
 * the screens open under it.
 */
package com.wellatro.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.BackInterceptor;
import unnamed.GuideFrequencyManager;

@RunWith(RobolectricTestRunner.class)
public class HipuBaseAppCompatActivityTest {

    @Before
    public void consentGiven() {
        GuideFrequencyManager.getInstance().setGuideShowType(GuideFrequencyManager.TYPE_ACCEPTED);
    }

    private static UserGuideActivity open(int sourceType) {
        // Only source_type is passed, and each call builds a new activity taken to resumed.
        Intent intent = new Intent().putExtra("source_type", sourceType);
        return Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
    }

    @Test
    public void theSourceTypeExtraDecidesVideoSpecialAndPushEntry() {
        // Source 11 counts as video and not special, 34 counts as special, and 0 is not video;
        // both checks take the activity as their argument.
        UserGuideActivity video = open(11);
        assertEquals(11, video.mSourceType);
        assertTrue(video.activityBehavior.isVideoSource(video));
        assertFalse(video.activityBehavior.isSpecialSource(video));
        assertTrue(open(34).activityBehavior.isSpecialSource(open(34)));
        assertFalse(open(0).activityBehavior.isVideoSource(open(0)));

        // From a push (source 23) with no home shown, back opens the home; with a home shown it does not.
        UserGuideActivity push = open(23);
        push.onBackPressed();
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        // The home screen built here stays alive, so the next push screen sees a home already
        // shown and its back starts nothing.
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        UserGuideActivity pushOverHome = open(23);
        pushOverHome.onBackPressed();
        assertNull(shadowOf(pushOverHome).getNextStartedActivity());
    }

    @Test
    public void screensSlideInAndOutAndLogTheirPageView() {
        // The shadow log is cleared so that only entries from this open are searched.
        ShadowLog.clear();
        UserGuideActivity activity = open(0);
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        boolean logged = false;
        // The tag and the message "page=6" must match exactly, and any one matching entry is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatLogger")) {
            logged |= item.msg.equals("page=6");
        }
        assertTrue(logged);
        activity.finish();
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * A fragment whose canProceed returns the proceed flag, false by default; it is public and
     * static so the fragment manager can create it through its no-argument constructor.
     */
    public static class Interceptor extends Fragment implements BackInterceptor {
        boolean proceed;

        @Override
        public boolean canProceed() {
            return proceed;
        }
    }

    @Test
    public void aShownBackInterceptorMayStopTheBack() {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        Interceptor interceptor = new Interceptor();
        // commitNow attaches the interceptor to the home content container at once, so it is shown
        // when back is pressed.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, interceptor).commitNow();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // While canProceed returns false, back is held and the home does not finish, even after
        // the looper has run anything that back posted.
        assertFalse(home.isFinishing());
        interceptor.proceed = true;
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Once proceed is true, the same back lets the home finish.
        assertTrue(home.isFinishing());
    }
}
