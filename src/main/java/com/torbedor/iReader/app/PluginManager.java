package com.torbedor.iReader.app;

import android.app.Application;

/**
 * Runs the reader as a plug-in of the app: its application part is attached to the app's context and created, once
 * for each app.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the reader's application part up on the host app. An application part attached to another app is left for
     * a new one.
     */
    public synchronized void init(Application host) {
        IreaderApplication reader = IreaderApplication.getInstance();
        if (reader.getBaseContext() == host) {
            return;
        }
        if (reader.getBaseContext() != null) {
            reader = new IreaderApplication();
        }
        reader.attachBaseContext(host);
        reader.onCreate();
    }
}
