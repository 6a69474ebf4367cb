package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The store of DownloadManager3: the download tasks (saved by DBHelper), and per URL the record of its download
 * (entity and listener), its listeners, its runnable and its handler. The records of running downloads are in the
 * record map; a paused one moves to the finished-record list, the list of paused tasks; the record list holds those
 * that wait.
 */
public interface DataProvider {
    /**
     * Every stored task, whatever its state.
     */
    List<DownloadEntity> getAllTasks();

    /**
     * Whether a task is stored for the URL.
     */
    boolean hasTask(String url);

    Map<String, DownloadBean> getRecordMap();

    List<DownloadBean> getRecordList();

    List<DownloadBean> getFinishedRecordList();

    boolean pause(DownloadEntity entity);

    boolean completeTask(DownloadEntity entity);

    /**
     * The path of the URL's file, relative to the cache's directory unless its task says absolutePath.
     */
    String getUrlWithOffset(String url, long offset);

    DownloadEntity getTaskInfo(String url);

    DownloadEntity findTaskByPath(String proxyUrl);

    /**
     * Kept by DBHelper, so it is still known after a restart.
     */
    void saveTask(DownloadEntity entity);

    DownloadListenerGroup getListener(String url);

    void putListener(String url, DownloadListenerGroup dispatcher);

    void removeTask(String url);

    /**
     * How many downloads run at once.
     */
    int getTaskCount();

    int getFinishedCount();

    DownloadRunnable getTaskRunnable(String url);

    void putTask(String url, DownloadRunnable task);

    void removeTask2(String url);

    DownloadController2 getHandler(String url);

    void putHandler(String url, DownloadController2 handler);

    void removeHandler(String url);

    /**
     * The entity's file is gone from the cache: its listener is dropped.
     */
    void updateTask(DownloadEntity bean);

    void clearAll();

    /**
     * The records of the downloads that run, by URL.
     */
    default Map<String, DownloadBean> getFinishedRecordMap() {
        return getRecordMap();
    }

    /**
     * Downloading tasks are all stored tasks.
     */
    default List<DownloadEntity> getDownloadingTasks() {
        return getAllTasks();
    }

    /**
     * Waiting tasks are the record list.
     */
    default List<DownloadBean> getWaitingTasks() {
        return getRecordList();
    }

    /**
     * Paused tasks are the finished-record list.
     */
    default List<DownloadBean> getPausedTasks() {
        return getFinishedRecordList();
    }
}
