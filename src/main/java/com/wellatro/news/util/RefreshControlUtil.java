package com.wellatro.news.util;

import android.content.Context;

import unnamed.AppContext;

/**
 * When the app's periodic operations last ran, so that each runs again only after its interval.
 */
public class RefreshControlUtil {
    public enum OPERATION {
        /**
         * The check of which downloaded ad apps got installed.
         */
        AD_APP_INSTALL_CHECK
    }

    /**
     * Records that the operation ran now.
     */
    public static void markExecuted(OPERATION operation) {
        // The time is kept under the constant's name in "refresh_control", so renaming a constant
        // loses its record; apply writes in the background.
        AppContext.getContext().getSharedPreferences("refresh_control", Context.MODE_PRIVATE).edit()
                .putLong(operation.name(), System.currentTimeMillis()).apply();
    }
}
