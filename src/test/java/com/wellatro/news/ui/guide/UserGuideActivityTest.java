/*
 * Drives the first-run guide screen under Robolectric. Each test launches it as the launcher would
 * and settles the main looper, then inspects the consent dialog and the page fragment through the
 * two lookup helpers. Accepting shows the guide page, which counts down into the home screen.
 * Declining finishes with no new screen, and the dialog comes back on the next launch. A tap skips
 * the countdown. With the version-name system property set to V9, acceptance first starts a
 * settings guide for a result, and both of its buttons end with result -2.
 */
package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

import unnamed.GuideMiui9Fragment;
import unnamed.PrimaryGuideView;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    /**
     * Builds the activity with a MAIN/LAUNCHER intent and runs it to resumed. The idle then lets
     * posted work, such as showing the dialog, run before callers look for it.
     */
    private static UserGuideActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds the consent dialog by its fragment tag, so it returns null once the dialog is
     * dismissed or if it was never added.
     */
    private static DialogFragment consent(UserGuideActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    /**
     * Returns the fragment in the activity's content container, where the guide pages are placed.
     */
    private static Fragment page(UserGuideActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void acceptedConsentLeadsThroughTheGuideToTheHomeAndIsNotAskedAgain() {
        UserGuideActivity activity = launch();
        DialogFragment dialog = consent(activity);
        assertTrue(dialog.getDialog().isShowing());
        // The dialog cannot be cancelled by back or an outside touch, so only one of its two
        // buttons can close it.
        assertTrue(!dialog.isCancelable());

        // The right button accepts. The idle lets the dismissal and the page transaction commit
        // before the checks.
        dialog.getDialog().findViewById(R.id.txv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(consent(activity));
        assertTrue(page(activity) instanceof PrimaryGuideView);

        // The guide counts down about two seconds, then opens the home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // No screen has started at 1500 ms, and one has by 2500 ms, which brackets the countdown
        // between those two times.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch in the same test sees the earlier acceptance, so it skips the dialog and
        // shows the guide page straight away.
        UserGuideActivity next = launch();
        assertNull(consent(next));
        assertTrue(page(next) instanceof PrimaryGuideView);
    }

    @Test
    public void declinedConsentClosesTheAppAndIsAskedAgain() {
        UserGuideActivity activity = launch();
        // The left button declines.
        consent(activity).getDialog().findViewById(R.id.txv_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Declining leaves the consent unrecorded, so a fresh launch shows the dialog again.
        assertNotNull(consent(launch()));
    }

    @Test
    public void tappingTheGuideOpensTheHomeAtOnce() {
        UserGuideActivity activity = launch();
        consent(activity).getDialog().findViewById(R.id.txv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the home with no looper time advanced, so it does not wait for the
        // countdown.
        activity.findViewById(R.id.guide_version_update_experience_now).performClick();
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void miui9GetsTheSettingsGuideWhoseButtonsBothEndWithResultMinusTwo() {
        // The property is set before launch, because the version check runs during startup.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V9");
        UserGuideActivity activity = launch();
        consent(activity).getDialog().findViewById(R.id.txv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this version, acceptance starts another instance of the same activity for a result
        // instead of showing the guide page. Its intent is reused below to build that instance.
        Intent guideIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Each button gets a fresh instance built from the same intent, because a click finishes
        // the instance it is on.
        for (int button : new int[]{R.id.tvSetting, R.id.tvJump}) {
            UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, guideIntent).setup().get();
            assertTrue(page(guide) instanceof GuideMiui9Fragment);
            guide.findViewById(button).performClick();
            assertEquals(-2, shadowOf(guide).getResultCode());
            assertTrue(guide.isFinishing());
            // Only the settings button also opens the app's details screen, addressed by a
            // package: URI.
            if (button == R.id.tvSetting) {
                Intent settings = shadowOf(guide).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:com.wellatro.news", settings.getDataString());
            }
        }

        // Feeding result -2 back to the first instance makes it go on to the guide page.
        shadowOf(activity).receiveResult(guideIntent, -2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof PrimaryGuideView);
    }
}
