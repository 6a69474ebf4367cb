package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import unnamed.AppContext;

/**
 * The reader's application-wide access, as far as the pay code reaches it: the app's context, toasts, and the reader's
 * screen in front (a Handler.Callback, set by the reader's screens), whose handler takes the reader's screen messages.
 */
public class APP {
    private static WeakReference<Activity> sCurrActivity = new WeakReference<>(null);

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    /**
     * The reader's screen in front, or null.
     */
    public static Activity getCurrActivity() {
        return sCurrActivity.get();
    }

    public static void setCurrActivity(Activity activity) {
        sCurrActivity = new WeakReference<>(activity);
    }

    public static void showToast(int stringId) {
        Toast.makeText(getAppContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reader's screens that show a progress dialog come with the reader's part; until then none is open here.
     */
    public static void hideProgressDialog() {
    }

    /**
     * Sends the message to the handler of the screen in front; dropped when there is none.
     */
    public static void sendEmptyMessage(int what) {
        Activity activity = getCurrActivity();
        if (activity instanceof Handler.Callback) {
            new Handler(Looper.getMainLooper(), (Handler.Callback) activity).sendEmptyMessage(what);
        }
    }
}
