package unnamed;

import android.content.Context;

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
}
