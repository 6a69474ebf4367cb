/*
 * Drives a phone-binding flow under Robolectric against a local API server started for each test.
 * setUp signs in user id 7 and registers a callback under "zhiboplug". The test then opens the
 * transfer screen, builds the bind screen from the intent the transfer screen started, and drives
 * the bind screen's number field and button. Every activity built through open is tracked so
 * tearDown can take it down before it resets the session and stops the server. The checks cover
 * whether the transfer screen finishes, the mobile the server stored for user 7, how often the
 * callback ran, and an online log upload carrying action code 3221.
 */
package com.wellatro.news.replugin.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.UserSession;
import unnamed.ZhiboCallbackDelegate;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * A plug-in's phone binding: the transfer screen opens the bind screen, whose number goes to the API stand-in's
 * account server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTransferActivityTest {
    /**
     * Started in setUp and stopped in tearDown; tests read back both what it stored and what
     * requests it received.
     */
    private ApiServer server;
    /**
     * Controllers of every activity built through open, in build order, so tearDown can pause,
     * stop and destroy each one even when an assertion ends a test early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Counts runs of the callback registered under "zhiboplug"; JUnit makes a new instance for
     * each test, so it starts at 0 every time.
     */
    private int calledBack;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // User id 7 is the key the bound number is read back under, through server.getMobile(7).
        HipuAccount user = new HipuAccount();
        user.account = "user7";
        user.userid = 7;
        user.accountType = 2;
        UserSession.getInstance().setAccount(user);
        // Registered before any screen opens, so the bind flow has a callback for this key; the
        // lambda only increments calledBack.
        ZhiboCallbackDelegate.register("zhiboplug", () -> calledBack++);
    }

    @After
    public void tearDown() {
        // Each tracked activity goes through pause, stop and destroy, the order the lifecycle
        // requires after resume.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        ZhiboCallbackDelegate.dispatchCallback("zhiboplug");
        // The session singleton is put back to a guest account so the signed-in user 7 does not
        // carry into later tests in the same JVM.
        HipuAccount guest = new HipuAccount();
        guest.account = "guest";
        UserSession.getInstance().setAccount(guest);
        server.stop();
    }

    @Test
    public void aBoundNumberIsReportedCalledBackAndEndsTheTransfer() throws Exception {
        // A null intent makes Robolectric build the activity with its default intent for that
        // class.
        CommentTransferActivity transfer = open(CommentTransferActivity.class, null);
        LightMobileBindActivity bind = openBindScreen(transfer);
        EditText number = bind.findViewById(R.id.bind_mobile_number);
        // A five-digit number comes first: the test expects the toast text asserted below and
        // expects the transfer screen to stay open, so a rejected number must not end the flow.
        number.setText("12345");
        bind.findViewById(R.id.bind_mobile_button).performClick();
        // The result arrives asynchronously, so waitFor idles the main looper until some toast has
        // been posted or 10 s pass.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());

        // An eleven-digit number is accepted, and the transfer screen finishing is the signal that
        // binding completed; after that the server must hold the number for user 7 and the
        // callback must have run exactly once.
        number.setText("13800000000");
        bind.findViewById(R.id.bind_mobile_button).performClick();
        waitFor(transfer::isFinishing);
        assertEquals("13800000000", server.getMobile(7));
        assertEquals(1, calledBack);
        boolean reported = false;
        // The log upload can land after the screen finishes, so every request on "log/online" is
        // re-read every 10 ms for up to 10 s, until one parses as an OnlineLog whose context
        // action is 3221.
        for (long end = System.currentTimeMillis() + 10000; !reported && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            for (ApiServer.Received received : ApiTestSupport.received(server, "log/online")) {
                reported |= OnlineLog.parseFrom(received.bytes).context.action == 3221;
            }
        }
        assertTrue(reported);
    }

    @Test
    public void closingTheBindScreenEndsTheTransferWithoutCallback() {
        CommentTransferActivity transfer = open(CommentTransferActivity.class, null);
        // The bind screen is finished without binding, and the result is checked with no looper
        // idling, so the transfer screen must already be finishing and the callback count must
        // still be 0.
        openBindScreen(transfer).finish();
        assertTrue(transfer.isFinishing());
        assertEquals(0, calledBack);
    }

    private LightMobileBindActivity openBindScreen(CommentTransferActivity transfer) {
        // Idling first lets a start posted while the transfer screen was created reach the
        // shadow's queue; getNextStartedActivity then removes and returns the oldest started
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = shadowOf(transfer).getNextStartedActivity();
        assertEquals(LightMobileBindActivity.class.getName(), bind.getComponent().getClassName());
        // The captured intent, extras included, is what builds the bind screen, so that screen
        // sees exactly what the transfer screen sent.
        return open(LightMobileBindActivity.class, bind);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume so its views exist and
        // respond to clicks; the controller is recorded before the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls done every 10 ms and idles the main looper between checks so posted callbacks and
        // toasts can run; after 10 s of false results the assertion throws "timed out", and if
        // done is already true the method returns without idling.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep is turned into an AssertionError, so callers need not
                // declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
