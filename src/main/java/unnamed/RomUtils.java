/*
 * Tells the device maker from Build's manufacturer and brand names, compared without regard to
 * case. The MIUI check reads a system property through reflection, because SystemProperties is
 * hidden from apps.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The phone maker's system.
 */
public class RomUtils {
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * True on Xiaomi's MIUI 9, whose system property "ro.miui.ui.version.name" is "V9".
     */
    public static boolean isMiui9() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return "V9".equals(get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            // Any failure of the reflective lookup or call, such as a missing class or method,
            // counts as not MIUI 9.
            return false;
        }
    }
}
