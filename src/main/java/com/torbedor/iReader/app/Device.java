package com.torbedor.iReader.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbedor.iReader.plugin.dync.PluginRouter;

import unnamed.DeviceIdentity;

/**
 * The app and the device, as the reader reports them: the app's version code, the device's id (its Android id) and
 * its network.
 */
public class Device {
    /**
     * Both values are read once, when the class is first used, and kept for the life of the
     * process.
     */
    public static final String APP_UPDATE_VERSION = String.valueOf(PluginRouter.getAppVersionCode());
    public static final String DEVICE_ID = DeviceIdentity.getAndroidId();

    /**
     * The active network's type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ...), or -1 with no connected network.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork(APP.getAppContext());
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network, the same as a null active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
