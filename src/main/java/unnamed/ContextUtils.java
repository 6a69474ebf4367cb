package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's context, and whether a view's screen is gone.
 */
public class ContextUtils {
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * True when the context's activity is finishing or destroyed.
     */
    public static boolean isDestroyed(Context context) {
        // Unwraps wrappers down to an Activity. A context with no activity under it counts as not
        // destroyed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
