package com.torbedor.iReader.tools;

import android.util.Log;

/**
 * The reader's log, on Android's log.
 */
public class LOG {
    /**
     * String.valueOf turns a null message into "null"; Android's log throws on a null message.
     */
    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void I(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs a caught throwable with its stack.
     */
    public static void e(Throwable e) {
        Log.e("iReader", "caught", e);
    }
}
