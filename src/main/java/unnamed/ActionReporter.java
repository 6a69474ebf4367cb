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
        private final Map<String, String> context = new LinkedHashMap<>();

        public Builder(int action) {
            this.action = action;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder putContext(String key, String value) {
            context.put(key, value);
            return this;
        }

        public void report() {
            Log.i(TAG, "action=" + action + " page=" + page + " context=" + context);
        }
    }
}
