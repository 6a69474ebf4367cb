// Stand-in for the Umeng push SDK (com.umeng.message), which can't be had here: it connects to no push service and
// only counts the app starts it is told of.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Told that the app has started, for the push service's statistics.
     */
    public void onAppStart() {
        appStarts++;
        Log.i("PushAgent", "app start " + appStarts);
    }
}
