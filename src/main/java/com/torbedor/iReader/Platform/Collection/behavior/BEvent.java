package com.torbedor.iReader.Platform.Collection.behavior;

import android.util.Log;

import java.util.Map;

/**
 * The reader's behaviour events for the analytics service. That service can't be had here, so each event goes to the
 * app's log.
 */
public class BEvent {
    private static final String TAG = "BEvent";

    public static void event(String event) {
        Log.i(TAG, event);
    }

    /**
     * The event with its data, logged as "event {key=value, ...}".
     */
    public static void event(String event, Map<String, String> data) {
        // The map's toString gives the braces, and a null map prints as "null".
        Log.i(TAG, event + " " + data);
    }
}
