package com.torbedor.iReader.app;

import java.util.ArrayList;
import java.util.List;

/**
 * UI work handed over from other threads: posted here, it runs on the main thread when message 6 reaches the screen
 * in front.
 */
public class UiAction {
    private static final List<Runnable> sPending = new ArrayList<>();

    public static void post(Runnable action) {
        synchronized (sPending) {
            sPending.add(action);
        }
        // Sent after the add, so the message always finds the action queued.
        APP.sendEmptyMessage(6);
    }

    /**
     * Runs the actions posted so far.
     */
    public static void run() {
        List<Runnable> actions;
        synchronized (sPending) {
            // Copied and cleared under the lock, then run outside it. An action that posts again
            // doesn't change the list being run; its work waits for the next message.
            actions = new ArrayList<>(sPending);
            sPending.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
