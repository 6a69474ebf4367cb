package com.torbedor.iReader.tools;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the reader.
 */
public class BitmapUtil {
    /**
     * True for no bitmap or a recycled one.
     */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }
}
