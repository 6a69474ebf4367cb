/*
 * Shows a short toast through the application context, so no activity is needed; the three methods
 * differ only in what they take: plain text, styled text or a string resource id.
 */
package com.torbedor.iReader.ui.view.widget;

import android.text.Spanned;
import android.widget.Toast;

import com.torbedor.iReader.app.APP;

/**
 * The reader's toasts, shown briefly.
 */
public class ToastHelper {
    public static void showText(String text) {
        Toast.makeText(APP.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSpanned(Spanned text) {
        Toast.makeText(APP.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showStringRes(int stringId) {
        Toast.makeText(APP.getAppContext(), stringId, Toast.LENGTH_SHORT).show();
    }
}
