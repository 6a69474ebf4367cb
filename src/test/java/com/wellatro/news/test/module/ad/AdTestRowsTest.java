/*
 * Builds single ad test rows into a plain FrameLayout on a bare Activity and drives them directly.
 * The internal-ad switch is checked against GlobalPrefs. The video-ad ratio row is checked through
 * its input dialog against the static RecommendVideoAdsRequest.defaultRatio. The ad helper row is
 * checked against how the package manager resolves its action link. tearDown puts defaultRatio
 * back to 0.35 because it is static and would otherwise carry into later tests.
 */
package com.wellatro.news.test.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GlobalPrefs;
import unnamed.RecommendVideoAdsRequest;

/**
 * The ad rows of the test screens: the internal test ads' switch, the video ads' ratio and the ad helper's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTestRowsTest {
    private ActivityController<Activity> controller;
    /**
     * Each test adds one row to this view, so getChildAt(0) is that row.
     */
    private FrameLayout screen;

    @Before
    public void setUp() {
        // A plain Activity is enough, because each row builds its own view from the context and
        // parent it is given.
        controller = Robolectric.buildActivity(Activity.class).setup();
        screen = new FrameLayout(controller.get());
        controller.get().setContentView(screen);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        RecommendVideoAdsRequest.defaultRatio = 0.35f;
    }

    @Test
    public void theInternalAdSwitchStartsFromThePreferenceAndWritesItBack() {
        GlobalPrefs.getInstance().setUseAddInternalTest(true);
        screen.addView(new UseInternalAdTest().provideContentView(controller.get(), screen));
        YdSwitchButton button = screen.findViewById(R.id.switch_button);
        // The switch starts from the preference's true, and one click writes false back to the
        // preference.
        assertTrue(button.isChecked());
        button.performClick();
        assertFalse(GlobalPrefs.getInstance().isUseAddInternalTest());
    }

    @Test
    public void theVideoAdRatioTakesADecimalClampedToOneAndResets() {
        screen.addView(new VideoAdRatioTest().provideContentView(controller.get(), screen));
        screen.getChildAt(0).performClick();
        // The row's click shows a dialog, and getLatestDialog returns the most recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText ratio = findEditText(dialog);
        // Only the decimal flag is checked, so the other input type bits may vary.
        assertTrue((ratio.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
        ratio.setText("0.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive click lets any handling posted to the looper run before
        // defaultRatio is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, RecommendVideoAdsRequest.defaultRatio, 0f);

        screen.getChildAt(0).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A value above 1 is stored as 1: "5" gives 1f.
        findEditText(dialog).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, RecommendVideoAdsRequest.defaultRatio, 0f);

        screen.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.35f, RecommendVideoAdsRequest.defaultRatio, 0f);
    }

    @Test
    public void anAdHelperRowOpensItsCommandsLinkWhenAnAppTakesIt() {
        // The anonymous subclass supplies only the link, id and name; the test registers a handler
        // for an ACTION_VIEW intent on that link, which is the intent the row's click is expected
        // to use.
        AdHelperTest row = new AdHelperTest() {
            @Override
            protected String action() {
                return "shop://item/1";
            }

            @Override
            public String id() {
                return "open shop item";
            }

            @Override
            public String name() {
                return "Open Shop Item";
            }
        };
        screen.addView(row.provideContentView(controller.get(), screen));
        screen.getChildAt(0).performClick();
        // With nothing registered for the link, the row shows a toast naming the link and starts
        // nothing.
        assertEquals("无法处理: shop://item/1", ShadowToast.getTextOfLatestToast());

        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.example.shop";
        shop.activityInfo.name = "ItemActivity";
        // Registering a ResolveInfo for ACTION_VIEW on the same URI makes the package manager
        // report a handler, so the next click starts the activity instead of showing a toast.
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/1")), shop);
        screen.getChildAt(0).performClick();
        assertEquals("shop://item/1", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    private static EditText findEditText(AlertDialog dialog) {
        // The dialog's view is taken to be the EditText itself, so the cast holds only while the
        // row gives the dialog a bare EditText as its view.
        return (EditText) shadowOf(dialog).getView();
    }
}
