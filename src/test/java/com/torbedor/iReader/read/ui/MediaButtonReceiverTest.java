/*
 * Each test opens the bookshelf and sends ACTION_MEDIA_BUTTON broadcasts that carry a KeyEvent,
 * and one test also sends an audio-becoming-noisy broadcast. The tests then collect, from
 * Robolectric's shadow application, every broadcast whose action has the reader's
 * "com.torbedor.iReader.mediabutton." prefix. Key ups of previous, headset hook and next come out
 * in that order as prevmedia, playmedia and nextmedia, and unplugging comes out as unpluged. A key
 * down, an unmapped key, or a broadcast with no key event produces nothing.
 */
package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Headset and media buttons, delivered to the receiver the manifest declares, in the reader opened from the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonReceiverTest {
    private ActivityController<ActivityBookShelf> controller;
    private Application app;

    @Before
    public void setUp() {
        controller = ReaderTestSupport.openBookShelf();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Only the given action is sent, with no paired up or down. The test then idles so the
     * receiver's broadcasts are recorded before any assertion.
     */
    private void press(int action, int keyCode) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        ReaderTestSupport.idle(0);
    }

    /**
     * The reader's media broadcasts sent so far, by their last name part.
     */
    private List<String> readerBroadcasts() {
        List<String> sent = new ArrayList<>();
        // The list also holds the test's own ACTION_MEDIA_BUTTON broadcasts, which the prefix
        // filter drops. The null check skips intents that have no action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction() != null && intent.getAction().startsWith("com.torbedor.iReader.mediabutton.")) {
                sent.add(intent.getAction().substring("com.torbedor.iReader.mediabutton.".length()));
            }
        }
        return sent;
    }

    @Test
    public void keyUpsAndUnpluggingBecomeTheReadersBroadcasts() {
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ReaderTestSupport.idle(0);
        // The list keeps the sending order, one entry for each input.
        assertEquals("[prevmedia, playmedia, nextmedia, unpluged]", readerBroadcasts().toString());
    }

    @Test
    public void keyDownsOtherKeysAndAMissingKeyAreIgnored() {
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // This intent has no EXTRA_KEY_EVENT.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON));
        ReaderTestSupport.idle(0);
        assertEquals("[]", readerBroadcasts().toString());
    }
}
