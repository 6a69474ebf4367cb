package unnamed;

import android.os.Build;

/**
 * The platform version checks.
 */
public class SdkVersionUtil {
    /**
     * True from Android 4.4 (KitKat) on.
     */
    public static boolean isKitKat() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
