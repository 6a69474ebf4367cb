/*
 * Trims the download cache after a file is added. enqueue hands the file to one background thread,
 * which passes it to CacheHelper.touch and then walks every cached file paired with its task. It
 * deletes entries until the count and total-size limits both hold. Entries whose validity time is
 * still in the future are kept whatever the limits, and each deletion is reported back to the
 * DataProvider.
 */
package unnamed

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 默认实现缓存清理
 *
 */
class CacheTrimmer(private val maxSize: Long, private val maxCount: Int, private val dataProvider: DataProvider) : CacheEvictor {

    /**
     * With a single worker thread, trims run one at a time in submission order and never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        if (maxCount <= 0) {
            throw IllegalArgumentException("Max count must be positive number!")
        }
        if (maxSize <= 0) {
            throw IllegalArgumentException("Max size must be positive number!")
        }
    }

    /**
     * 加入缓存清理任务
     *
     * @param file 文件
     */
    override fun enqueue(file: File) {
        val deleteTask = DeleteTask(file)
        executor.submit(deleteTask)
    }

    internal inner class DeleteTask(private val file: File) : Callable<Void> {

        override fun call(): Void? {
            return runDelete()
        }

        fun runDelete(): Void? {
            removeAndTrim(file)
            return null
        }

    }

    /**
     * 新增文件，执行清理操作
     *
     * @param newFile 新增文件
     */
    internal fun removeAndTrim(newFile: File) {
        CacheHelper.touch(newFile)
        evict(CacheHelper.getCacheFiles(dataProvider))
    }

    /**
     * Example with maxCount 2, no size pressure and three expired entries: count 3 exceeds the
     * limit, so the first entry is deleted and count drops to 2. The remaining entries are then
     * within limits and kept.
     */
    private fun evict(list: MutableList<Pair<File, DownloadEntity>>) {
        var totalSize = totalSize(list)
        var count: Int = list.size
        for (value in list) {
            val resetTime: Long = value.second.validate
            // 清理条件：空间、次数、有效期
            if (shouldEvict(totalSize, count, resetTime)) {
                continue
            }
            var fileSize = value.first.length()
            // 删除成功才纳入清理范围
            if (!value.first.delete()) {
                // A file that cannot be deleted ends the pass, and later entries are left for the
                // next trim.
                break
            }
            dataProvider.updateTask(value.second)
            count--
            totalSize -= fileSize
        }
    }

    /**
     * A true result means the entry is kept. That happens when its validate time is set and still
     * ahead of now, or when the current count and size are both within their limits.
     */
    private fun shouldEvict(totalSize: Long, count: Int, resetTime: Long): Boolean {
        // 缓存有效期内，保留该文件
        if (resetTime != 0L && resetTime > System.currentTimeMillis()) {
            return true
        }

        // 文件个数、文件大小清理
        val maxCount = maxCount >= 0 && maxCount >= count
        val maxSize = maxSize >= 0 && maxSize >= totalSize
        return maxCount && maxSize
    }

    private fun totalSize(list: MutableList<Pair<File, DownloadEntity>>): Long {
        var totalSize = 0L
        for (value in list) {
            totalSize += value.first.length()
        }
        return totalSize
    }
    companion object {
        private val TAG = CacheTrimmer::class.java.simpleName
    }
}
