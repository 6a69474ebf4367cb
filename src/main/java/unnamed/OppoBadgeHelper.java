package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * The app-icon badge of Oppo's launcher, set through the launcher's badge provider. The refresh task puts "1" on
 * the icon while the app is in the background; the config prefs say whether it is showing.
 */
public class OppoBadgeHelper {
    /**
     * The desktop-mark experiment's mark for "no badge".
     */
    public static final int badgeBucket = 0;
    /**
     * The launcher's badge content provider. call() on it throws when no such provider exists, and
     * setBadgeCount turns that into false.
     */
    private static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");
    private static final Runnable REFRESH_TASK = new Runnable() {
        @Override
        public void run() {
            // The showing flag is set only when the provider took the call, so it stays false
            // where there is none.
            if (setBadgeCount(AppContext.getContext(), 1)) {
                ConfigPrefs.putBoolean("oppo_badge_is_showing", true);
            }
        }
    };

    /**
     * The badge is for Oppo's launcher only.
     */
    public static boolean isLegal2() {
        return RomUtils.isOppo();
    }

    public static Runnable getRefreshTask() {
        return REFRESH_TASK;
    }

    public static void hideBadge(Context context) {
        setBadgeCount(context, 0);
        // Cleared even when the call failed.
        ConfigPrefs.putBoolean("oppo_badge_is_showing", false);
    }

    private static boolean setBadgeCount(Context context, int count) {
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", count);
        try {
            context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extras);
            return true;
        } catch (RuntimeException e) {
            LegacyLogger.warn("OppoBadgeHelper", "no badge provider: " + e);
            return false;
        }
    }
}
