/*
 * Reads and writes flags and counters in the app's private "global" preferences file through one
 * shared instance; each boolean getter gives false when its key was never written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "global" preferences.
 */
public class GlobalPrefs {
    /**
     * Created eagerly and holds no state of its own, since every call goes straight to the
     * preferences file.
     */
    private static final GlobalPrefs INSTANCE = new GlobalPrefs();

    public static GlobalPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched again on every call, so AppConfig's context must be set before any getter or setter
     * here runs.
     */
    private SharedPreferences prefs() {
        return AppConfig.getInstance().getContext().getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    public boolean isNetworkConnectionWarning() {
        return prefs().getBoolean("network_connection_warning", false);
    }

    public void setNetworkConnectionWarning(boolean warning) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        prefs().edit().putBoolean("network_connection_warning", warning).apply();
    }

    public boolean isTestUiEnabled() {
        return prefs().getBoolean("test_ui_enabled", false);
    }

    public void setTestUiEnabled(boolean enabled) {
        prefs().edit().putBoolean("test_ui_enabled", enabled).apply();
    }

    public void setTabFmGuideNeeded(boolean needed) {
        prefs().edit().putBoolean("tab_fm_guide_needed", needed).apply();
    }

    public void setGuideNeedShowFm(boolean show) {
        prefs().edit().putBoolean("guide_need_show_fm", show).apply();
    }

    public void setOldVersionCode(int versionCode) {
        prefs().edit().putInt("old_version_code", versionCode).apply();
    }

    /**
     * Whether the install tip of the ad was shown (AdCardRepository.showInstallTip, at most once per ad).
     */
    public boolean hasSentSystimeLog(long aid) {
        // One key per aid, e.g. aid 42 reads "install_tip_42"; the only writer here,
        // markSystimeLogSent, stores true.
        return prefs().getBoolean("install_tip_" + aid, false);
    }

    public void markSystimeLogSent(long aid) {
        prefs().edit().putBoolean("install_tip_" + aid, true).apply();
    }

    /**
     * The test screens' switch for the internal test ads.
     */
    public boolean isUseAddInternalTest() {
        return prefs().getBoolean("use_ad_internal_test", false);
    }

    public void setUseAddInternalTest(boolean use) {
        prefs().edit().putBoolean("use_ad_internal_test", use).apply();
    }
}
