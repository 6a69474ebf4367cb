package unnamed;

import android.app.Application;

/**
 * Holds the reader's application part once it is attached (IreaderApplication.attachBaseContext).
 */
public class ApplicationHolder {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        // Null until setApplication has run.
        return sApplication;
    }
}
