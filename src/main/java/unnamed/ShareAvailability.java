package unnamed;

import android.content.Context;

/**
 * The application context and its strings, for the share handlers.
 */
public class ShareAvailability {
    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static String getAppString(int id) {
        // The id must name a string resource. The text comes from the application context, not
        // from an activity.
        return AppContext.getContext().getString(id);
    }
}
