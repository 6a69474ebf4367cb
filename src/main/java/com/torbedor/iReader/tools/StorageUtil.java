package com.torbedor.iReader.tools;

import android.os.Environment;

/**
 * Storage checks of the reader.
 */
public class StorageUtil {
    /**
     * True when the shared (SD card) storage is mounted and writable.
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
