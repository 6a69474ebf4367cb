/*
 * Reads the device's Android id, IMEI and Wi-Fi hardware address into static fields when init is
 * called, and the three getters just return those fields, so calls made before init see the
 * initial values.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's ids, read once at start. Each is "" when the device does not give it.
 */
public class DeviceIdentity {
    private static String imei = "";
    private static String macAddress = "";
    private static String androidId = "";

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void init() {
        Context context = AppConfig.getInstance().getContext();
        androidId = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        imei = "";
        // The IMEI is asked for only when phone-state permission is granted; a RuntimeException
        // from the telephony service is swallowed and leaves imei as it was reset above.
        if (PermissionHelper.isPhoneStateGranted()) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = nonNull(manager.getDeviceId());
            } catch (RuntimeException e) {
                // Newer systems refuse the id to apps.
            }
        }
        // Both imei and macAddress are reset before they are read, so a repeated init never keeps
        // an old value.
        macAddress = "";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits, joined by colons; a Byte
                        // prints unsigned with %02x, so the bytes {0x0a, -1} give "0a:ff".
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    macAddress = sb.toString();
                }
            }
        } catch (Exception e) {
            LegacyLogger.info("DeviceIdentity", "no mac address");
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getImei() {
        return imei;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static String getAndroidId() {
        return androidId;
    }
}
