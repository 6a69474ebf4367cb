package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User actions for the log server.
 */
public class ActionReporter {
    private static final String TAG = "ActionReporter";

    public static class Builder {
        private final int action;
        private int page;
        private String docId;
        private String actionId;
        private int actionDurationMs;
        private final Map<String, String> context = new LinkedHashMap<>();

        public Builder(int action) {
            this.action = action;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public Builder setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder setActionDurationMs(int actionDurationMs) {
            this.actionDurationMs = actionDurationMs;
            return this;
        }

        public Builder putContext(String key, boolean value) {
            return putContext(key, String.valueOf(value));
        }

        public Builder putContext(String key, String value) {
            context.put(key, value);
            return this;
        }

        public void report() {
            Log.i(TAG, "action=" + action + " page=" + page + " docId=" + docId + " actionId=" + actionId
                    + " durationMs=" + actionDurationMs + " context=" + context);
        }
    }
}
