package unnamed;

import android.os.Environment;

/**
 * The shared (external) storage's state.
 */
public class StorageHelper {

    /**
     * True when the shared storage is mounted for reading and writing.
     */
    public static boolean isStorageAvailable() {
        // A read-only mount counts as unavailable, so true also means the storage is writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
