/*
 * Maps a remote url to a local file path. The store supplies a file name through getUrlWithOffset,
 * and that name goes under the cache root unless the task marks its path absolute. getLocalPath
 * then adds a suffix chosen by the task's isCache flag.
 */
package unnamed

import java.io.File

class CachePathResolver(private val mDataProvider: DataProvider, private val mCacheRoot: File) : PathResolver {
    override fun getLocalPath(url: String): String {
        // A url with no task counts as not cached, so on first sight it gets the downloading
        // suffix.
        return if (mDataProvider.getTaskInfo(url)?.isCache ?: false) {
            getCachePath(url)
        } else {
            getDownloadingPath(url)
        }
    }

    override fun getFilePath(url: String): String {
        // Offset 0 is passed. When no task exists yet, this call creates and stores one, so
        // resolving a path can add a task to the store.
        val path = getFileInternal(url, mDataProvider.getUrlWithOffset(url, 0))
        return path.absolutePath
    }
    private fun getDownloadingPath(url: String): String {
        return "${getFilePath(url)}.YDDownload"
    }

    private fun getCachePath(url: String): String {
        return "${getFilePath(url)}.YDCache"
    }
    private fun getFileInternal(url: String, fileName: String): File {
        return if (mDataProvider.getTaskInfo(url)?.absolutePath ?: false) File(fileName) else File(mCacheRoot, fileName)
    }


    companion object {
        private val TAG = CachePathResolver::class.java.simpleName
    }
}
