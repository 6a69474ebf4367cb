package com.torbedor.iReader.app;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import unnamed.StatusBarStyle;

/**
 * System bar colours of the reader.
 */
public class SystemBarUtil {
    /**
     * Gives the navigation bar of the view's screen the colour of the current day or night mode.
     */
    public static void adjustNavigationBarColorForDayOrNightMode(View view) {
        // setNavigationBarColor exists only from Lollipop, and a context that is not an Activity
        // has no window to colour.
        if (view.getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity) view.getContext()).getWindow().setNavigationBarColor(StatusBarStyle.getStatusBarColor());
        }
    }
}
