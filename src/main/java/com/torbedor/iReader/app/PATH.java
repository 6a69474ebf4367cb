package com.torbedor.iReader.app;

/**
 * The reader's folders.
 */
public class PATH {
    /**
     * The reader's cache folder, ending in "/".
     */
    public static String getCacheDir() {
        return APP.getAppContext().getCacheDir().getAbsolutePath() + "/";
    }
}
