package com.torbedor.iReader.app;

/**
 * The device's screen.
 */
public class DeviceInfor {
    /**
     * The screen's width in pixels.
     */
    public static int DisplayWidth() {
        return APP.getResources().getDisplayMetrics().widthPixels;
    }

    public static int DisplayHeight() {
        return APP.getResources().getDisplayMetrics().heightPixels;
    }
}
