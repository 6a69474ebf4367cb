package com.torbedor.iReader.app;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the reader as a plug-in of the app: its application part is attached to the app's context and created, once
 * for each app. It keeps the diff plug-ins (packages of web pages) loaded.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    /**
     * A concurrent map, so it can be read and filled from more than one thread without a lock.
     */
    private static final Map<String, Object> LOADED_DIFF_PLUGINS = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the reader's application part up on the host app. An application part attached to another app is left for
     * a new one.
     */
    public synchronized void init(Application host) {
        IreaderApplication reader = IreaderApplication.getInstance();
        // Already set up on this host: attaching and creating again are skipped.
        if (reader.getBaseContext() == host) {
            return;
        }
        if (reader.getBaseContext() != null) {
            // The shared instance already has a base context, and a ContextWrapper takes only one,
            // so a new application part is made.
            reader = new IreaderApplication();
        }
        reader.attachBaseContext(host);
        reader.onCreate();
    }

    /**
     * The diff plug-ins loaded, by name, each with its version (a Double) or its info as JSON text with "version". No
     * plug-in package can be had here, so none is loaded: the bookstore's pages come from its host.
     */
    public static Map<String, Object> getLoadedDiffPlugin() {
        return LOADED_DIFF_PLUGINS;
    }
}
