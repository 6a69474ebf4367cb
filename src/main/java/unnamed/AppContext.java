package unnamed;

import android.content.Context;

/**
 * The application context, for code that has none at hand.
 */
public class AppContext {
    public static Context getContext() {
        return AppConfig.getInstance().getContext();
    }
}
