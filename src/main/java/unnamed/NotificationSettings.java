package unnamed;

import android.os.Process;

/**
 * Device facts sent with the client info: the user space the app runs in (a work profile or a second user is not
 * 0) and the system's HTTP user agent.
 */
public class NotificationSettings {
    private static final NotificationSettings INSTANCE = new NotificationSettings();

    public static NotificationSettings getInstance() {
        return INSTANCE;
    }

    public boolean isUserSpaceEnabled() {
        return getUserSpace() != 0;
    }

    public int getUserSpace() {
        // Android gives each user a block of 100000 uids. For example, uid 1010123 / 100000 = 10,
        // user 10; the main user is 0.
        return Process.myUid() / 100000;
    }

    public String getUserAgent() {
        // Empty string, not null, when the property is unset.
        return System.getProperty("http.agent", "");
    }
}
