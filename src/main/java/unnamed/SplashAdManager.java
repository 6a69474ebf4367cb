package unnamed;

import android.content.Context;

/**
 * The splash ads' manager as the other ad code reads it: whether the splash ad module has started (no-card ad events
 * then go to the Xiaomi ad server), the app's context for the ad database and downloads, and the callback told of
 * each monitor URL's outcome, which writes it to the app's log. The splash module is not part of this program, so it
 * never starts here.
 */
public class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();
    /**
     * Never set to true here, so isInitialized() always returns false.
     */
    private boolean initialized;
    private final AdActionCallback callback = new AdActionCallback() {
        @Override
        public void reportMonitorResult(String url, boolean success) {
            // The outcome only reaches the log and changes nothing else.
            LegacyLogger.info("YdLogAdvertisement", (success ? "monitor sent: " : "monitor failed: ") + url);
        }
    };

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AdActionCallback getCallback() {
        return callback;
    }

    /**
     * Static, unlike the other members, so it needs no instance.
     */
    public static Context getAppContext() {
        return AppContext.getContext();
    }
}
