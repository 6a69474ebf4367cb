/*
 * File helpers that pick and create a cache directory from the Context, close streams while
 * swallowing IOException, delete files that exist, and turn a position and duration into a
 * percentage.
 */
package unnamed

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.IOException

object FileDeleter {

    /**
     * Tries the external cache dir, then filesDir, then cacheDir, then a download folder under
     * filesDir. It creates the chosen directory if absent and does not check the mkdirs result.
     */
    fun getCacheDirectory(context: Context): File {
        var directory: File? = context.externalCacheDir
        if (directory == null) {
            directory = context.filesDir
        }
        if (directory == null) {
            directory = context.cacheDir
        }
        if (directory == null) {
            directory = File(context.filesDir, "download")
        }
        if (!directory.exists()) {
            directory.mkdirs()
        }

        return directory
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun deleteFile(f: File?): Boolean {
        return f != null && f.exists() && f.delete()
    }

    fun deleteFiles(vararg files: File) {
        for (f in files) {
            deleteFile(f)
        }
    }

    /**
     * Returns 0 when position passes duration; 25 of 200 gives 12.5. Because the division is in
     * floating point, a zero duration with a zero position gives NaN.
     */
    fun getPercent(position: Long, duration: Long): Float {
        if (position > duration) {
            return 0f
        }
        return position.toFloat() / duration * 100
    }

}
