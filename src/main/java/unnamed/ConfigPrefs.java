/*
 * Wraps the private preference file "config" in a static field. init must run before any getter or
 * setter, or prefs is still null and the call throws. Writes use apply, so a value reads back at
 * once while the disk write happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "config" preferences. AppConfig.init opens them.
 */
public class ConfigPrefs {
    private static SharedPreferences prefs;

    public static void init() {
        prefs = AppConfig.getInstance().getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key returns an empty string rather than null.
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        // Each setter opens its own editor, so each write is applied separately.
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
