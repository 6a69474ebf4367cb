package com.torbedor.iReader.idea;

import android.content.Intent;

import com.torbedor.iReader.app.APP;

/**
 * Sends the reader's in-app broadcasts.
 */
public class ActionManager {
    /**
     * Broadcasts the intent to the receivers of this app only.
     */
    public static void sendBroadcast(Intent intent) {
        // Restricting the intent to this package means other apps' receivers never get it.
        intent.setPackage(APP.getAppContext().getPackageName());
        APP.getAppContext().sendBroadcast(intent);
    }
}
