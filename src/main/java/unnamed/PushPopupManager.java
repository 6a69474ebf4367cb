package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that an in-app push popup shows over: the one resumed last.
 */
public class PushPopupManager {
    private static final PushPopupManager INSTANCE = new PushPopupManager();
    /**
     * Weak, so a destroyed activity is not kept alive. The reference reads null once the activity
     * is collected.
     */
    private WeakReference<Activity> host = new WeakReference<>(null);

    public static PushPopupManager getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        host = new WeakReference<>(activity);
    }
}
