/*
 * Caches, when init runs, whether the app holds phone-state and coarse-location permission. The
 * getters return those cached flags, so they read false until init runs and do not follow later
 * grants.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which of the runtime permissions that the start reads with are granted. AppConfig.init checks them first.
 */
public class PermissionHelper {
    private static boolean phoneStateGranted;
    private static boolean locationGranted;

    /**
     * AppConfig must already hold its context when this is called.
     */
    public static void init() {
        Context context = AppConfig.getInstance().getContext();
        phoneStateGranted = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        locationGranted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPhoneStateGranted() {
        return phoneStateGranted;
    }

    public static boolean isLocationGranted() {
        return locationGranted;
    }
}
