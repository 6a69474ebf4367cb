package com.torbedor.iReader.app;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of a HandlerMessageHelper: each message goes to the helper.
 */
public class HelperHandler extends Handler {
    public HelperHandler(Handler.Callback helper) {
        // The main looper: the helper's messages run on the main thread, whatever thread builds
        // this.
        super(Looper.getMainLooper(), helper);
    }
}
