/*
 * Holds the application given at construction; isDebuggable returns false here, so only a subclass
 * can report debugging.
 */
package unnamed;

import android.app.Application;

/**
 * <p>
 * Global data.
 */

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebuggable() {
        return false;
    }
}
