package unnamed;

/**
 * The night-mode setting, kept in the config prefs ("night_mode").
 */
public class NightModeSettings {
    private static final NightModeSettings INSTANCE = new NightModeSettings();

    public static NightModeSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        // Defaults to day mode when the key was never written.
        return ConfigPrefs.getBoolean("night_mode", false);
    }
}
