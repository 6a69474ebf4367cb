/*
 * Sends the report as one anonymous API task. The task's initializer block sets the request and
 * the API name, and dispatch runs it. Its listener then shows either a success toast or a
 * server-error toast, depending on the task's result. The response body is never parsed, and a
 * cancel does nothing.
 */
package unnamed;

import android.app.Activity;

import com.wellatro.news.R;
import com.wellatro.news.tasks.BaseTask;

/**
 * Reports a comment or a reply to the API ("comment/accuse"); the user is told when the report was taken.
 */
public class AccuseHelper {

    public static void submitAccuse(final Activity activity, final boolean isReply, final String id,
                                    final String docId) {
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                TaskResult result = ((BaseApiTask) task).getApiResult();
                // A null result counts as a failure, the same as an unsuccessful one.
                if (result != null && result.isSuccessful()) {
                    ToastUtil2.show(R.string.accuse_success, true);
                } else {
                    ToastUtil2.show(R.string.server_error, false);
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                // The id goes under reply_id when isReply is true and under comment_id otherwise;
                // the docid is sent in both cases.
                requestConfig = new ApiUrlBuilder("comment/accuse").putString("docid", docId)
                        .putString(isReply ? "reply_id" : "comment_id", id);
                apiName = "comment-accuse";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
            }
        }.dispatch();
    }
}
