/*
 * Keeps process-wide state for chapter tasks keyed by chapter file path. A current path picks the
 * task and the cartoon fee info that most methods act on, and an empty current path means there is
 * none. It also holds a pending auto-order choice (book id and flag), which restoreAutoOrder
 * writes to the book table later, and page parameters that buildPageParams consumes once. The
 * static helpers read and write the booklist autoorder column through DBAdapter and need no
 * instance.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.util.HashMap;

public class AutoBuyManager {

    /**
     * Created lazily by getInstance under the class lock, and checked again inside the lock so
     * that only one instance is built.
     */
    private static AutoBuyManager instance = null;

    // 当前任务的唯一id，是章节文件path
    private String currentPath;

    // 任务列表
    private HashMap<String, DownloadRequest> chapterTasks;

    /**
     * Keyed by the same chapter paths as chapterTasks; the remove methods drop both entries
     * together.
     */
    private HashMap<String, com.torbedor.iReader.cartoon.BookFeeInfo> cartoonBooks;

    /**
     * Set by markAutoOrderPending only while a current task exists, and cleared by clearCurrent
     * and resumeAutoOrder.
     */
    private boolean pendingAutoOrderRequest;
    /**
     * 0 means there is no pending auto-order book; restoreAutoOrder and clearPendingBookId reset
     * it to 0.
     */
    private int pendingBookId;
    private boolean pendingAutoOrderFlag;

    private String pageKey;
    private String pageCategory;

    private AutoBuyManager() {
        ensureInitialized();
    }

    public static AutoBuyManager getInstance() {
        if (instance == null) {
            synchronized (AutoBuyManager.class) {
                if (instance == null) {
                    instance = new AutoBuyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again changes nothing once both maps exist; currentPath is reset to empty only
     * when the task map is created.
     */
    public void ensureInitialized() {
        if (cartoonBooks == null) {
            cartoonBooks = new HashMap<>();
        }
        if (chapterTasks == null) {
            chapterTasks = new HashMap<>();
            currentPath = "";
        }
    }

    public void putCartoonBook(String path, com.torbedor.iReader.cartoon.BookFeeInfo info) {
        if (cartoonBooks == null) {
            cartoonBooks = new HashMap<>();
        }
        cartoonBooks.put(path, info);
    }

    public com.torbedor.iReader.cartoon.BookFeeInfo getCurrentCartoonBook() {
        return cartoonBooks != null ? cartoonBooks.get(currentPath) : null;
    }

    /**
     * A request already stored under the path is replaced without being stopped. Example: with
     * current path A, addTask of B with status 3 stores B but leaves A current.
     */
    public void addTask(String title, String path, int status) {
        DownloadRequest r = new DownloadRequest();
        chapterTasks.put(path, r);

        r.init(title, path, status);

        // 状态 3 和 7 不切换当前任务
        if (status != 3 && status != 7) {
            currentPath = path;
        }
    }

    public void updateCurrentTask(int st, String msg, String source) {
        DownloadRequest r = getCurrentTask();
        if (r != null) {
            r.update(st, msg, source);
        }
    }

    public void updateCurrentTaskParams(HashMap<String, Object> params) {
        DownloadRequest r = getCurrentTask();
        if (r != null) {
            r.updateParams(params);
        }
    }

    /**
     * Stops and removes the task. Only when it was the current task does clearCurrent also reset
     * the path and the pending request.
     */
    public void removeTask(String chapterPath) {
        DownloadRequest prev = chapterTasks.get(chapterPath);
        if (prev != null) {
            prev.stop();
        }
        chapterTasks.remove(chapterPath);
        cartoonBooks.remove(chapterPath);

        if (chapterPath != null && chapterPath.equals(currentPath)) {
            clearCurrent();
        }
    }

    /**
     * Unlike removeTask, nothing is stopped and currentPath is kept, so getCurrentTask returns
     * null afterwards if this was the current path.
     */
    public void forgetTask(String chapterPath) {
        chapterTasks.remove(chapterPath);
        cartoonBooks.remove(chapterPath);
    }

    /**
     * Does nothing unless a task is stored under the path; otherwise it finishes the task, then
     * forgets it, keeping currentPath.
     */
    public void finishTask(String chapterPath) {
        DownloadRequest r = chapterTasks.get(chapterPath);
        if (r != null) {
            r.finish();
            forgetTask(chapterPath);
        }
    }

    public DownloadRequest getCurrentTask() {
        return chapterTasks != null ? chapterTasks.get(currentPath) : null;
    }

    public void setCurrentTaskPath(String path) {
        DownloadRequest r = getCurrentTask();
        if (r != null) {
            r.setPath(path);
        }
    }

    public int getCurrentTaskState() {
        DownloadRequest r = getCurrentTask();
        return r != null ? r.getStatus() : 0;
    }

    public void stopCurrentTask() {
        DownloadRequest r = getCurrentTask();
        if (r != null) {
            r.stop();
        }
        clearCurrent();
    }

    /**
     * Skipped when there is no current path; only ChargeManager is told, and the task itself
     * stays.
     */
    public void queueCurrentDownload() {
        if (currentPath != null && currentPath.length() > 0) {
            ChargeManager.getInstance().removeChapter(currentPath);
        }
    }

    /**
     * Drops the current entries without stopping the task; pendingBookId and its flag are kept.
     */
    public void clearCurrent() {
        chapterTasks.remove(currentPath);
        cartoonBooks.remove(currentPath);
        currentPath = "";
        pendingAutoOrderRequest = false;
    }

    public void finishCurrentTask() {
        DownloadRequest r = getCurrentTask();
        if (r != null) {
            r.finish();
            r.clear();
            clearCurrent();
        }
    }

    public void markAutoOrderPending() {
        if (getCurrentTask() != null) {
            pendingAutoOrderRequest = true;
        }
    }

    public boolean isAutoOrderPending() {
        return pendingAutoOrderRequest;
    }

    public boolean isCurrentTaskRunning() {
        DownloadRequest r = getCurrentTask();
        return r != null && r.isRunning();
    }

    public String getCurrentTaskChapter() {
        DownloadRequest r = getCurrentTask();
        return r != null ? r.getPath() : null;
    }

    public String getCurrentTaskSource() {
        DownloadRequest r = getCurrentTask();
        return r != null ? r.getSource() : null;
    }

    public void openCurrentBookOnline() {
        if (PATH.isChapPathName(currentPath)) {
            int bookId = PATH.getBookIDByChapPathName(currentPath);
            if (bookId > 0) {
                com.torbedor.iReader.online.OnlineBookManager.getInstance().openBook(bookId);
            }
        }
    }

    /**
     * Order: the flag is cleared, the current task is finished and dropped, and then the pending
     * book's choice is written to the database.
     */
    public void resumeAutoOrder() {
        if (pendingAutoOrderRequest) {
            pendingAutoOrderRequest = false;
            finishCurrentTask();
            restoreAutoOrder();
        }
    }

    /**
     * Which manager removes the book depends on the task state: 1 goes to DownloadManager2, 6 goes
     * to BookStatusManager, and anything else, including 0 for no task, goes to FileRecordManager.
     * The task is then stopped and the current path cleared.
     */
    public void deleteCurrentBook() {
        if (currentPath != null) {
            if (getCurrentTaskState() == 1) {
                DownloadManager2.getInstance().removeBook(currentPath);
            }
            else if (getCurrentTaskState() == 6) {
                BookStatusManager.getInstance().removeBook(currentPath);
            }
            else {
                FileRecordManager.getInstance().removeTask(currentPath);
            }
            stopCurrentTask();
        }
    }

    /**
     * Writes the choice once, then resets the id so that a second call does nothing; the flag is
     * kept.
     */
    public void restoreAutoOrder() {
        if (pendingBookId != 0) {
            updateBookAutoOrder(pendingBookId, pendingAutoOrderFlag);
            pendingBookId = 0;
        }
    }

    /**
     * The reader UI gets the choice at once; the database is written only when restoreAutoOrder
     * runs. A book id of 0 is treated as no pending choice.
     */
    public void setPendingAutoOrder(int bookID, boolean value) {
        pendingBookId = bookID;
        pendingAutoOrderFlag = value;
        com.torbedor.iReader.read.ui.ReadUiController.getInstance()
                .setAutoOrder(bookID, value);
    }

    public boolean hasPendingAutoOrder() {
        return pendingBookId != 0 && pendingAutoOrderFlag;
    }

    /**
     * The flag is stored as 1 or 0, and the book is written only when the stored value differs; a
     * missing book is only logged.
     */
    public static void updateBookAutoOrder(int bookID, boolean value) {
        BookItem item = DBAdapter.getInstance().queryBookID(bookID);
        if (item == null) {
            LOG.E("ireader2", "updateAutoOrder null");
        }
        else if (item.mAutoOrder != (value ? 1 : 0)) {
            item.mAutoOrder = value ? 1 : 0;
            DBAdapter.getInstance().updateBook(item);
        }
    }

    public static void resetAllAutoOrder() {
        DBAdapter.getInstance().execSQL("update booklist set autoorder = 0");
    }

    public static boolean isBookAutoOrder(int bookID) {
        BookItem item = DBAdapter.getInstance().queryBookID(bookID);
        return item != null && item.mAutoOrder == 1;
    }

    /**
     * Books come most recently read first. For type 26 or 27 with a non-empty name, the name is
     * wrapped in 《》 unless it already starts with 《, and a label is appended. Example: type 26
     * with name X gives 《X》, then two spaces, then (听书). Any exception, including one from a null
     * cursor, ends the loop, and the entries gathered so far are returned.
     */
    public static JsonArray2 queryAutoOrderBooks() {
        JsonArray2 json = new JsonArray2();
        Cursor cur = null;
        try {
            cur = DBAdapter.getInstance().queryBooks("autoorder == 1",
                    "readlasttime desc", null);
            while (cur.moveToNext()) {
                int bookId = cur.getInt(cur.getColumnIndex("bookid"));
                String name = cur.getString(cur.getColumnIndex("name"));
                int type = cur.getInt(cur.getColumnIndex("type"));
                if (type == 26 && !StringUtil.isEmpty(name)) {
                    if (!name.startsWith("《")) {
                        name = "《" + name + "》";
                    }
                    name += "  (听书)";
                }
                else if (type == 27 && !StringUtil.isEmpty(name)) {
                    if (!name.startsWith("《")) {
                        name = "《" + name + "》";
                    }
                    name += "  (大咖开讲)";
                }

                JsonObject2 book = new JsonObject2();
                book.put("BookId", bookId);
                book.put("BookName", name);
                json.add(book);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return json;
    }

    public static String getAutoOrderBookIds(int pageSize, int pageIndex) {
        int pos = 0;
        StringBuilder sb = new StringBuilder();
        Cursor cur = DBAdapter.getInstance().queryBooks(
                "autoorder == 1",
                "readlasttime desc", null);

        // pageIndex counts from 1. Example: pageSize 10 and pageIndex 2 give start 10 and end 20,
        // so rows 0 to 9 are skipped and rows 10 to 19 are joined with |, with no separator before
        // the first id. A pageIndex of 0 or less starts at row 0.
        int startIndex = (pageIndex - 1) * pageSize;
        if (startIndex < 0)
            startIndex = 0;
        int endIndex = startIndex + pageSize;

        while (cur.moveToNext() && pos < endIndex) {
            if (pos < startIndex) {
                pos++;
                continue;
            }
            int id = cur.getInt(cur.getColumnIndex("bookid"));
            if (pos > startIndex) {
                sb.append("|");
            }
            sb.append("" + id);
            pos++;
        }
        cur.close();
        return sb.toString();
    }

    public void setPageParams(String key, String category) {
        pageKey = key;
        pageCategory = category;
    }

    /**
     * Only non-empty values are added, each with a leading &. Example: key a and an empty category
     * give &pk=a. Both values are then reset, so a second call returns an empty string.
     */
    public String buildPageParams() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(pageKey)) {
            sb.append("&pk=").append(pageKey);
        }

        if (!TextUtils.isEmpty(pageCategory)) {
            sb.append("&pca=").append(pageCategory);
        }

        resetPageParams();
        return sb.toString();
    }

    public void resetPageParams() {
        pageKey = "";
        pageCategory = "";
    }

    public int getPendingBookId() {
        return pendingBookId;
    }

    public boolean getPendingAutoOrder() {
        return pendingAutoOrderFlag;
    }

    /**
     * Leaves the flag as it was set, but hasPendingAutoOrder becomes false because the id is 0.
     */
    public void clearPendingBookId() {
        pendingBookId = 0;
    }
}
