/*
 * Reads and writes string and int settings through one shared instance, each call fetching the
 * preferences file named "SPHelperTemp" afresh from the reader's application part.
 */
package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/**
 * The reader's small settings, in its shared preferences.
 */
public class SPHelperTemp {
    private static final SPHelperTemp INSTANCE = new SPHelperTemp();

    public static SPHelperTemp getInstance() {
        return INSTANCE;
    }

    /**
     * Not cached, so it follows whatever APP.getAppContext() returns when called.
     */
    private static SharedPreferences prefs() {
        return APP.getAppContext().getSharedPreferences("SPHelperTemp", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
