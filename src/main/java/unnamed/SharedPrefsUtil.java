/*
 * Reads and writes values in the private preferences file named share. The int methods use the
 * caller's Context and the Object methods use the app context, but both work on the same file.
 * Writes use apply(), so a read made right after a write sees the new value even before it reaches
 * disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "share" preferences.
 */
public class SharedPrefsUtil {
    public static int getShareInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("share", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putShareInt(Context context, String key, int value) {
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * The value kept under the key, of the default's type (Boolean, Integer, Long or String); the default when none is
     * kept.
     */
    public static Object getShareData(String key, Object defValue) {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("share", Context.MODE_PRIVATE);
        // The default's runtime type picks the getter; any other type, including a null default,
        // is read as a String, so a null default returns the stored string or null.
        if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }
        return prefs.getString(key, (String) defValue);
    }

    public static void putShareData(String key, Object value) {
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences("share", Context.MODE_PRIVATE).edit();
        // Values are stored by their runtime type in the same way, so a value written here reads
        // back only with a default of that same type.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
