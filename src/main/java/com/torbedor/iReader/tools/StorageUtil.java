package com.torbedor.iReader.tools;

import android.os.Environment;

/**
 * Storage checks of the reader.
 */
public class StorageUtil {
    /**
     * The path (folder and name prefix) of the pictures the reader saves to the shared storage.
     */
    public static String getImageSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/iReader";
    }

    /**
     * True when the shared (SD card) storage is mounted and writable.
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
