package unnamed;

import com.wellatro.news.tasks.BaseTask;

/**
 * The replies to the user's feedback: the API keeps how many the user has not read.
 */
public class FeedbackPoller {
    private static final FeedbackPoller INSTANCE = new FeedbackPoller();

    public static FeedbackPoller getInstance() {
        return INSTANCE;
    }

    /**
     * Tells the API that the user has read the replies ("feedback/clear-unread").
     */
    public void clearUnread() {
        // Both callbacks and the parsed result do nothing, so the reply does not change anything
        // here.
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                // Set in the instance initializer, which runs after the BaseApiTask constructor
                // and before dispatch.
                requestConfig = new ApiUrlBuilder("feedback/clear-unread");
                apiName = "clear-unread";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
            }
        }.dispatch();
    }
}
