package com.torbedor.iReader.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's screen and network.
 */
public class DeviceInfor {
    /**
     * A tablet (smallest width 600 dp or more) or a phone.
     */
    public enum ScreenType {PAD, PHONE}

    /**
     * The kind of this device's screen, as the reader is set up.
     */
    public static ScreenType mScreenType = ScreenType.PHONE;

    /**
     * The screen's width in pixels.
     */
    public static int DisplayWidth() {
        // The values are pixels in the current orientation, so width and height swap when the
        // screen turns.
        return APP.getResources().getDisplayMetrics().widthPixels;
    }

    public static int DisplayHeight() {
        return APP.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen's size in pixels, as "width*height".
     */
    public static String getLCDType() {
        // For example, "1080*1920" for a portrait screen 1080 px wide.
        return DisplayWidth() + "*" + DisplayHeight();
    }

    /**
     * The connected network: "wifi", "mobile", "other", or "none".
     */
    public static String getNetType(Context context) {
        NetworkInfo info = Device.activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any other connected type, such as Ethernet, is reported as "other".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
