package unnamed;

import android.content.Context;

/**
 * What the share and sign-in code reaches of the app.
 */
public class ShareAvailability {
    public static Context getAppContext() {
        return AppContext.getContext();
    }
}
