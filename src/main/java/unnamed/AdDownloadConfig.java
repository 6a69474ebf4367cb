package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings kept on the device ("ad_config" preferences): the push that opened the app with a splash ad (its
 * pb, bucket and time), when the session began, and whether ad tags are drawn plain (no frame).
 */
public class AdDownloadConfig {
    private static final AdDownloadConfig INSTANCE = new AdDownloadConfig();

    public static AdDownloadConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // Read on each call; Android keeps one SharedPreferences instance for each name, so
        // repeated calls share it.
        return AppContext.getContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public String getPushSplashPb() {
        // Empty when no push opened the app with a splash ad.
        return prefs().getString("push_splash_pb", "");
    }

    public String getPushSplashBucket() {
        return prefs().getString("push_splash_bucket", "");
    }

    public long getPushSplashTime() {
        // 0 when never stored.
        return prefs().getLong("push_splash_time", 0);
    }

    public long getSessionTime() {
        return prefs().getLong("session_time", 0);
    }

    /**
     * Static, unlike the other getters; false (framed tags) until set.
     */
    public static boolean isPlainTagStyle() {
        return prefs().getBoolean("plain_tag_style", false);
    }
}
