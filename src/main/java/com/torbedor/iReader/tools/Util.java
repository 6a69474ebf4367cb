package com.torbedor.iReader.tools;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;

import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.Arrays;
import java.util.Calendar;

import java.io.File;

import unnamed.StatusBarUtil;

/**
 * Screen and device helpers of the reader.
 */
public class Util {
    /**
     * The file's content URI that another app may be handed (the app's file provider).
     */
    public static Uri getFileUrl(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static int dipToPixel(Context context, int dip) {
        return dipToPixel(context.getResources(), dip);
    }

    /**
     * Dips to pixels at the screen's density, rounded.
     */
    public static int dipToPixel(Resources resources, int dip) {
        return Math.round(dip * resources.getDisplayMetrics().density);
    }

    public static int dipToPixel2(Context context, int dip) {
        return dipToPixel(context, dip);
    }

    /**
     * The colour as night mode shows it: under night mode's 60% black shadow (the NightShadow layouts' overlay);
     * unchanged by day.
     */
    public static int getNightColor(int color) {
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            return color;
        }
        return Color.argb(Color.alpha(color), Color.red(color) * 2 / 5, Color.green(color) * 2 / 5,
                Color.blue(color) * 2 / 5);
    }

    /**
     * Pixels of the size in sp at the screen's text scale, rounded.
     */
    public static int sp2px(Context context, int sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The index of the value in the string array, or -1.
     */
    public static int getResArrayIndex(Context context, int arrayId, String value) {
        return Arrays.asList(context.getResources().getStringArray(arrayId)).indexOf(value);
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static String getResArrayValue(Context context, int arrayId, int index) {
        return context.getResources().getStringArray(arrayId)[index];
    }

    /**
     * The colour that tints icons by night: night mode's 60% black shadow.
     */
    public static int getNightShadowColor() {
        // Alpha 0x99 is 153 of 255, the 60% shadow; the colour is black.
        return 0x99000000;
    }

    /**
     * The distance between the two points, in pixels.
     */
    public static double calculateA2B(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight();
    }

    /**
     * True on a device of the brand (any case) that runs a version below Android 5.0, where the vendor widgets need
     * their workarounds.
     */
    public static boolean isBrandAndLowerAndroid50(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Today's date as the number yyyymmdd.
     */
    public static int getCurrDate() {
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Year, month and day fill their own digits, so
        // the numbers order like the dates.
        return today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
                + today.get(Calendar.DAY_OF_MONTH);
    }
}
