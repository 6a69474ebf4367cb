package com.torbedor.iReader.crashcollect;

import android.util.Log;

import com.torbedor.iReader.tools.LOG;

/**
 * The reader's crash collector.
 */
public class CrashHandler {
    /**
     * Reports a fault the code caught itself, with its stack, without stopping the app.
     */
    public static void throwCustomCrash(Exception e) {
        // Only logged with its full stack trace; nothing is rethrown and the app keeps running.
        LOG.E("CrashHandler", "custom crash: " + Log.getStackTraceString(e));
    }
}
