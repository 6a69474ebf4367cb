/*
 * Holds download state in memory behind one lock. The state is a list of task entities mirrored to
 * the database through DBHelper, plus per-url maps of runnables, controllers and listener groups,
 * and lists of record beans. Lookups scan the entity list by url or proxy url, and
 * getUrlWithOffset creates and saves a task on first sight before deriving its local file name.
 * pause, completeTask and removeTask persist or delete the entity and then drop the url from the
 * per-url maps. Every locked block synchronizes on the same interned string literal, so all
 * instances share a single monitor.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import java.net.URL
import java.util.Collections
import java.util.LinkedList

/**
 * 数据缓存，支持多线程
 *
 */
class DefaultDownloadStore(maxSize: Int, retries: Int): DataProvider {

    /**
     * The list is loaded from the database only while it is empty, so an empty table is queried
     * again on each call. The live synchronized list is returned, not a copy.
     */
    override fun getAllTasks(): MutableList<DownloadEntity> {
        // 获取已下载任务
        synchronized("global_lock") {
            if (entities.isEmpty()) {
                val items = DBHelper.loadAll()
                entities.addAll(items)
            }
            return entities
        }
    }

    /**
     * An empty url is never found; otherwise the result is true on the first task with an equal
     * url.
     */
    override fun hasTask(url: String): Boolean {
        synchronized("global_lock", {
            if (!TextUtils.isEmpty(url)) {
                // 过滤重复
                for (task in getDownloadingTasks()) {
                    if (url == task.url) {
                        return true
                    }
                }
            }
            return false
        })
    }

    /**
     * These three getters hand out the live synchronized collections without taking the global
     * lock, so callers share and mutate the store's own state.
     */
    override fun getRecordMap(): MutableMap<String, DownloadBean> {
        return recordMap
    }

    override fun getRecordList(): MutableList<DownloadBean> {
        return recordList
    }

    override fun getFinishedRecordList(): MutableList<DownloadBean> {
        return finishedRecordList
    }

    override fun pause(entity: DownloadEntity): Boolean {
        // The entity is written to the database before any map check, so it is saved even when the
        // method returns false.
        synchronized("global_lock") {

            DBHelper.save(entity)
            val key = entity.url
            var isPause = false
            // Only urls present in the finished record map are paused. Their record is appended to
            // finishedRecordList, and the url is dropped from the record, listener, controller and
            // runnable maps.
            if (key != null && getFinishedRecordMap().containsKey(key)) {
                val record = getFinishedRecordMap().get(key)
                if (record != null) {
                    finishedRecordList.add(record)
                }
                getRecordMap().remove(key)
                if (dispatcherMap.containsKey(key)) {
                    dispatcherMap.remove(key)
                }
                removeHandler(key)
                removeTask2(key)
                isPause = true
            }
            return isPause
        }
    }

    override fun completeTask(entity: DownloadEntity): Boolean {
        synchronized("global_lock") {
            // The entity is saved first, as in pause. The method returns false when the url is
            // null or absent from the finished record map.
            DBHelper.save(entity)
            val key = entity.url
            var isCompleted = false
            if (key != null && getFinishedRecordMap().containsKey(key)) {
                if (dispatcherMap.containsKey(key)) {
                    dispatcherMap.remove(key)
                }
                removeTask2(key)
                removeHandler(key)
                if (! getFinishedRecordMap().containsKey(key)) {
                    for (task in getWaitingTasks()) {
                        if (key == task.entity?.url) {
                            // Returning right after the remove keeps the loop from advancing over
                            // the list it has just modified.
                            getWaitingTasks().remove(task)
                            return true
                        }
                    }
                    for (task in getPausedTasks()) {
                        if (key == task.entity?.url) {
                            getPausedTasks().remove(task)
                            return true
                        }
                    }
                    return true
                } else {
                    getFinishedRecordMap().remove(key)
                }
                isCompleted = true
            }
            return isCompleted
        }
    }

    /**
     * Finds the task for url, or creates one with path download, proxy and resume enabled and the
     * given start offset; an existing task ignores the offset. The name comes from buildFilePath,
     * or from buildLocalPath when the task has no name.
     */
    override fun getUrlWithOffset(url: String, offset: Long): String {
        synchronized("global_lock") {
            var download = getTaskInfo(url)
            var fileName: String? = null
            // 没有找到就创建
            if (download == null) {
                download = DownloadInfoBuilder()
                        .setPath("download")
                        .setProxyEnabled(true)
                        .setUrl(url)
                        .setResumable(true)
                        .setStartOffset(offset)
                        .build()
                // Saving adds the new task to entities and to the database, so later getTaskInfo
                // calls find it.
                saveTask(download)
            }
            fileName = buildFilePath(download)
            if (fileName == null) {
                var latePath = buildLocalPath(url, download.validate)
                fileName = latePath
            }
            return fileName
        }
    }

    /**
     * A linear scan that returns the first task with an equal url, or null if none matches.
     */
    override fun getTaskInfo(url: String): DownloadEntity? {
        synchronized("global_lock", {
            var finded: DownloadEntity? = null
            for (entity in getDownloadingTasks()) {
                if (url == entity.url) {
                    finded = entity
                    break
                }
            }
            return finded
        })
    }

    /**
     * The same scan as getTaskInfo, but matched on proxyUrl.
     */
    override fun findTaskByPath(proxyUrl: String): DownloadEntity? {
        synchronized("global_lock", {
            var finded: DownloadEntity? = null
            for (entity in getDownloadingTasks()) {
                if (proxyUrl == entity.proxyUrl) {
                    finded = entity
                    break
                }
            }
            return finded
        })
    }

    override fun saveTask(entity: DownloadEntity) {
        synchronized("global_lock") {
            // There is no duplicate check: saving a url twice leaves two entities, and lookups
            // return the earlier one.
            entities.add(entity)
            DBHelper.save(entity)
        }
    }

    override fun getListener(url: String): DownloadListenerGroup? {
        synchronized("global_lock") {
            return dispatcherMap.get(url)
        }
    }

    override fun putListener(url: String, dispatcher: DownloadListenerGroup) {
        synchronized("global_lock") {
            dispatcherMap.put(url, dispatcher)
        }
    }

    override fun removeTask(url: String) {
        synchronized("global_lock") {
            // Removes the entity and its database row, then the url's listener group, runnable and
            // controller. Finally it removes either the url's finished-record entry or the first
            // matching waiting or paused bean.
            var download = getTaskInfo(url)
            if (download != null) {
                entities.remove(download)
                DBHelper.deleteById(url)
            }

            if (dispatcherMap.containsKey(url)) {
                dispatcherMap.remove(url)
            }
            removeTask2(url)
            removeHandler(url)
            if (! getFinishedRecordMap().containsKey(url)) {
                for (task in getWaitingTasks()) {
                    if (url == task.entity?.url) {
                        getWaitingTasks().remove(task)
                        return
                    }
                }
                for (task in getPausedTasks()) {
                    if (url == task.entity?.url) {
                        getPausedTasks().remove(task)
                        return
                    }
                }
            } else {
                getFinishedRecordMap().remove(url)
            }

        }
    }

    /**
     * Returns the constructor's maxSize, or 3 when that value was zero or negative.
     */
    override fun getTaskCount(): Int {
        return maxTasks
    }

    /**
     * Returns the constructor's retries, or 10 when that value was negative.
     */
    override fun getFinishedCount(): Int {
        return maxRetries
    }

    override fun getTaskRunnable(url: String): DownloadRunnable? {
        synchronized("global_lock") {
            return taskMap.get(url)
        }
    }

    override fun putTask(url: String, task: DownloadRunnable) {
        synchronized("global_lock") {
            taskMap.put(url, task)
        }
    }

    override fun removeTask2(url: String) {
        synchronized("global_lock") {
            if (taskMap.containsKey(url)) {
                taskMap.remove(url)
            }
        }
    }

    override fun getHandler(url: String): DownloadController2? {
        synchronized("global_lock") {
            return handlerMap.get(url)
        }
    }

    override  fun putHandler(url: String, handler: DownloadController2) {
        synchronized("global_lock") {
            handlerMap.put(url, handler)
        }
    }

    override fun removeHandler(url: String) {
        synchronized("global_lock") {
            if (handlerMap.containsKey(url)) {
                handlerMap.remove(url)
            }
        }
    }

    /**
     * Called by CacheTrimmer after it deletes a file. The entity's bean is removed from the
     * listener group registered for its url, and nothing happens when no group exists.
     */
    override fun updateTask(bean: DownloadEntity) {
        synchronized("global_lock") {
            val dispatcher = dispatcherMap.get(bean.url)
            if (dispatcher != null) {
                dispatcher.removeBean(bean)
            }
        }
    }

    /**
     * Empties the per-url maps and record lists but leaves the entity list and the database
     * untouched, so tasks are still found afterwards.
     */
    override fun clearAll() {
        synchronized("global_lock") {
            getRecordMap().clear()
            getRecordList().clear()
            getFinishedRecordList().clear()
            taskMap.clear()
            handlerMap.clear()
            dispatcherMap.clear()
        }
    }

    /**
     * These fields follow the methods in the source but are initialised in declaration order
     * during construction, before the init block runs. maxSize also serves as the initial HashMap
     * capacity.
     */
    private val recordMap: MutableMap<String, DownloadBean> = Collections.synchronizedMap(HashMap<String, DownloadBean>(maxSize))
    private val recordList: MutableList<DownloadBean> = Collections.synchronizedList(LinkedList<DownloadBean>())
    private val finishedRecordList: MutableList<DownloadBean> =  Collections.synchronizedList(LinkedList<DownloadBean>())
    private val maxTasks: Int
    private val maxRetries: Int
    private val entities: MutableList<DownloadEntity> = Collections.synchronizedList(ArrayList<DownloadEntity>())
    private val taskMap = Collections.synchronizedMap(HashMap<String, DownloadRunnable>(maxSize))
    private val handlerMap = Collections.synchronizedMap(HashMap<String, DownloadController2>(maxSize))
    private val dispatcherMap = Collections.synchronizedMap(HashMap<String, DownloadListenerGroup>(maxSize))

    /**
     * A zero or negative maxSize falls back to 3. A retries value of 0 is kept; only negative
     * values become 10.
     */
    init {
        if (maxSize <= 0) {
            maxTasks = 3
        } else {
            maxTasks = maxSize
        }
        if (retries < 0) {
            maxRetries = 10
        } else {
            maxRetries = retries
        }
    }

    /**
     * Returns null when there is no task or its name is empty, which sends getUrlWithOffset on to
     * buildLocalPath. Otherwise doubled slashes are collapsed in the name or path/name. A
     * non-absolute task then gets its validate time and url extension appended: path download,
     * name a, validate 60 and a url ending in v.mp4 give download/a_60.mp4.
     */
    private fun buildFilePath(download: DownloadEntity?): String? {
        var path: String? = null
        if (download != null) {
            val fileName = download.name
            if (!TextUtils.isEmpty(fileName)) {
                val url = download.url
                path = if (download.path == null) {
                    fileName.replace("//", "/")
                } else {
                    if (download.name == null) {
                        download.path.replace("//", "/")
                    } else {
                        "${download.path}/${download.name}".replace("//", "/")
                    }
                }

                var extension: String? = getExtension(url)
                if (!download.absolutePath) {
                    val time = download.validate!!
                    if (time > 0) {
                        path = "${path}_${time}"
                    }
                    if (!TextUtils.isEmpty(extension)) {
                        path = "$path.$extension"
                    }
                }
            }
        }
        return path
    }

    /**
     * Names the file after the md5 of the url plus an optional _time suffix and the extension,
     * placed under the task's path when it has one.
     */
    private fun buildLocalPath(url: String, time: Long): String {
        val uri = Uri.parse(url)
        var oriUrl = url
        var suffix = ""
        if (time > 0) {
            suffix = "_$time"
        }
        // Only hierarchical uris are checked for YDValidTimeLocalUse. When the parameter is
        // present, its value replaces the suffix and the query and fragment are dropped before
        // hashing. For example, a url with path /v.mp4 and query YDValidTimeLocalUse=60 is hashed
        // without its query and named hash_60.mp4.
        val isStreaming = !uri.isOpaque && uri.queryParameterNames.contains("YDValidTimeLocalUse")
        if (isStreaming) {
            val resetTime = uri.getQueryParameter("YDValidTimeLocalUse")!!
            suffix = "_${resetTime}"
            val builder = Uri.Builder()
            builder.scheme(uri.scheme).authority(uri.authority).path(uri.path)
            oriUrl = builder.toString()
        }
        var extension = getExtension(oriUrl)
        // getTaskInfo takes the global lock again, which works because JVM monitors are reentrant.
        val info = getTaskInfo(url)
        val parent = info?.path
        var fileName = "${CryptoUtils.md5(oriUrl)}${suffix}"
        return if (TextUtils.isEmpty(parent)) {
            if (TextUtils.isEmpty(extension)) {
                fileName
            } else {
                "$fileName.$extension"
            }
        } else {
            if (TextUtils.isEmpty(extension)) {
                "$parent/$fileName"
            } else {
                "$parent/$fileName.$extension"
            }
        }

    }

    /**
     * java.net.URL throws MalformedURLException for strings without a known protocol. The test
     * videoExt + 6 > length works through two cases: /v.mp4 (dot at 2, length 6) gives mp4, while
     * /v.webmx (dot at 2, length 8) gives an empty string. A dot in an earlier path segment also
     * gives an empty string.
     */
    private  fun getExtension(url: String): String? {
        val fileUrl = URL(url);
        val pathname = fileUrl.path
        val videoExt = pathname.lastIndexOf('.')
        val tIdx = pathname.lastIndexOf('/')
        var ext: String? = ""
        // 仅取最后一段路径中不超过4个字符的扩展名
        if (videoExt != -1 && videoExt > tIdx && videoExt + 2 + 4 > pathname.length) {
            ext = pathname.substring(videoExt + 1)
        }
        return ext
    }

}
