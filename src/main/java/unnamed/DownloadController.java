package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;
import com.wellatro.news.tasks.BaseTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Buys and downloads the chapter packs of serialized EPUBs. The fee path of the server tells whether the pack from
 * the fee info's start is paid: when it is (status 1), the pack (by the id in the answer) is downloaded and its
 * chapters put on the device, with the book's auto-buy setting of the answer written when the pack's task ends; else
 * the answer's order goes to the pay request (message 617), which tells the screen whether it was paid. The fee
 * request is the book's key-1 task of ReadOrderManager, the download its key-2 task.
 */
public class DownloadController {
    private static final DownloadController INSTANCE = new DownloadController();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each running pack task's callback until onPackEnd or a failed start removes it.
     */
    private final Map<ChapPackDownloadTask, Observer2> mCallbacks = new HashMap<ChapPackDownloadTask, Observer2>();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the fee of the pack at the fee path's URL (with the reader's parameters), for the kind of purchase (1:
     * the book's chapters from the start on), and downloads the pack once it is paid.
     */
    public void dispatchChapPackByPath(int type, String url, final ChapPackFeeInfo info, final Observer2 callback,
                                       final ChapPackDownloadTask.ProgressListener listener) {
        // Only one fee request per book at a time. A second call while the key-1 task is
        // registered does nothing, and its callback is never called.
        final String taskKey = SerializedEpubHelper.getChapPackTaskKey1(String.valueOf(info.bookId));
        if (ReadOrderManager.getInstance().hasTask(taskKey)) {
            return;
        }
        // Registered before the request starts. Both onTaskFinished and onCancel finish it, so the
        // key is freed on either outcome.
        ReadOrderManager.getInstance().addTask(taskKey, new LoggingTask(taskKey));
        TaskListener answer = new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask finished) {
                ReadOrderManager.getInstance().finishTask(taskKey);
                JsonObject2 reply = ((FeeTask) finished).reply;
                // No parsed answer: only a toast is shown, and the callback is never called.
                if (reply == null) {
                    APP.showToast(R.string.download_fail);
                } else if (reply.optInt("status") == 1) {
                    // The setting is only set pending here; it is written once the pack's task
                    // ends (resumeAutoOrder in onPackEnd).
                    if (reply.has("autoBuy")) {
                        AutoBuyManager.getInstance().setPendingAutoOrder(info.bookId, reply.optBoolean("autoBuy"));
                    }
                    // Handed to the main thread with the fee info's start index and the pack id of
                    // the answer.
                    mMainHandler.post(new ChapterFeeRunnable(DownloadController.this, info.startIndex,
                            reply.optString("pack"), info, callback, listener));
                } else {
                    // Not paid: no download starts, and the order goes on to the pay request.
                    APP.sendMessage(617, reply.optString("order"));
                }
            }

            @Override
            public void onCancel() {
                ReadOrderManager.getInstance().finishTask(taskKey);
            }
        };
        // The fee URL must already carry a query, since "&start=" is appended. Example:
        // "...?bid=7" with start 3 and type 1 gives "...?bid=7&start=3&type=1", then the page
        // params.
        new FeeTask(url + "&start=" + info.startIndex + "&type=" + type + AutoBuyManager.getInstance().buildPageParams(),
                answer).dispatch();
    }

    /**
     * Downloads the paid pack of the id, whose first chapter is chapterIndex, as a chapter task of the auto-buy
     * manager; the callback hears when it is in. The activity is not used (null).
     */
    public void dispatchChapPackDownload(Activity activity, int chapterIndex, String packId, ChapPackFeeInfo info,
                                         Observer2 callback, ChapPackDownloadTask.ProgressListener listener) {
        String taskKey = SerializedEpubHelper.getChapPackTaskKey2(String.valueOf(info.bookId));
        // The pack is fetched by its id alone, as "novel/chapter-pack?pack=<id>".
        ChapPackDownloadTask task = new ChapPackDownloadTask(this, info, "novel/chapter-pack?pack=" + packId,
                chapterIndex, listener);
        // Stored before start, so the callback is there whenever onPackEnd runs.
        mCallbacks.put(task, callback);
        ReadOrderManager.getInstance().addTask(taskKey, new LoggingTask(taskKey));
        AutoBuyManager.getInstance().addTask(info.bookName, task.filePath, 1);
        AutoBuyManager.getInstance().markAutoOrderPending();
        // A start that fails takes back the callback and frees the key-2 task.
        if (!task.start()) {
            mCallbacks.remove(task);
            ReadOrderManager.getInstance().finishTask(taskKey);
        }
    }

    /**
     * The pack's task ended: done, the book's auto-buy setting is written and the callback told, with message 123
     * (the book downloaded); else the chapter task is dropped, with message 120 (the download failed).
     */
    void onPackEnd(ChapPackDownloadTask task, boolean done) {
        // The key-2 task is finished on either outcome, which frees the book for another download.
        ReadOrderManager.getInstance().finishTask(SerializedEpubHelper.getChapPackTaskKey2(String.valueOf(task.bookId)));
        // Removed here, so a second end of the same task finds no callback.
        Observer2 callback = mCallbacks.remove(task);
        if (done) {
            AutoBuyManager.getInstance().resumeAutoOrder();
            if (callback != null) {
                callback.update(task.getInfo());
            }
        } else {
            AutoBuyManager.getInstance().removeTask(task.filePath);
        }
        // Sent on both outcomes, after the callback has been told.
        APP.sendMessage(done ? 123 : 120, task.getInfo().bookName);
    }

    /**
     * The fee request; its answer is kept.
     */
    private static class FeeTask extends BaseApiTask {
        /**
         * Null unless setParsedResult ran.
         */
        JsonObject2 reply;

        FeeTask(String url, TaskListener listener) {
            super(listener);
            requestConfig = new ApiUrlBuilder(url);
            apiName = "chapter-pack-fee";
        }

        @Override
        protected void setParsedResult(JsonObject2 json) {
            reply = json;
        }
    }
}
