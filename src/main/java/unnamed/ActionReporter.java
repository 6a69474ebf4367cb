/*
 * Collects one user action in a chained Builder and sends it as an online log record. The action,
 * page, doc id, action id and duration are kept in their own fields, while every other value goes
 * into an ordered string map. report() writes the whole builder to logcat, fills the record's
 * context, entity and trans info, and posts it to the log path. Each setter returns the builder,
 * so calls chain and end in report() or send().
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wellatro.data.rawlog.online.nano.OnlineContext;
import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * User actions, for the log server.
 */
public class ActionReporter {
    private static final String TAG = "ActionReporter";

    public static class Builder {
        private final int action;
        private int page;
        private String docId;
        private String actionId;
        /**
         * Stays 0 when no duration is set, and 0 is what the record then carries.
         */
        private int actionDurationMs;
        /**
         * A LinkedHashMap keeps insertion order, so trans info entries come out in the order the
         * values were put. Putting a key again replaces its value but keeps the key's first
         * position.
         */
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

        /**
         * The kind of card acted on, carried with the context values.
         */
        public Builder setCard(int card) {
            // The int is stored as text, so card 12 is carried as "12" under "card".
            return putContext("card", String.valueOf(card));
        }

        /**
         * The card's subtype, carried with the context values.
         */
        public Builder setCardSubtype(String cardSubtype) {
            return putContext("card_subtype", cardSubtype);
        }

        public Builder setImpressionId(String impressionId) {
            return putContext("impid", impressionId);
        }

        public Builder setCtype(String ctype) {
            return putContext("ctype", ctype);
        }

        public Builder setPageId(String pageId) {
            return putContext("pageid", pageId);
        }

        public Builder setChannelName(String channelName) {
            return putContext("channel_name", channelName);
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

        /**
         * Values, null among them, are stored as given; the boolean overload above turns true into
         * "true".
         */
        public Builder putContext(String key, String value) {
            context.put(key, value);
            return this;
        }

        /**
         * The same as report().
         */
        public void send() {
            report();
        }

        /**
         * Logs the action and posts it as an online log record: the action, page and duration in its context, the
         * docid and action id as its entity, and the context values as its trans info.
         */
        public void report() {
            Log.i(TAG, "action=" + action + " page=" + page + " docId=" + docId + " actionId=" + actionId
                    + " durationMs=" + actionDurationMs + " context=" + context);
            OnlineLog log = OnlineReportUtils.newLog();
            log.context = new OnlineContext();
            log.context.action = action;
            log.context.page = page;
            log.context.actionDurationMs = actionDurationMs;
            // The entity array is left unset only when both ids are null. One non-null id is
            // enough, and the other stays null inside the entity.
            if (docId != null || actionId != null) {
                OnlineEntity entity = new OnlineEntity();
                entity.docId = docId;
                entity.actionId = actionId;
                log.entities = new OnlineEntity[]{entity};
            }
            // An empty map gives a zero-length trans info array rather than a null one.
            List<OnlineLog.TransInfoEntry> entries = new ArrayList<>();
            for (Map.Entry<String, String> value : context.entrySet()) {
                OnlineLog.TransInfoEntry entry = new OnlineLog.TransInfoEntry();
                entry.key = value.getKey();
                entry.value = value.getValue();
                entries.add(entry);
            }
            log.transInfo = entries.toArray(new OnlineLog.TransInfoEntry[0]);
            UserApi.postLog(OnlineReportUtils.LOG_PATH, log);
        }

        // The second form of the setters, named by the field alone; the channel, group, title and position go with
        // the context values.
        public Builder page(int page) {
            return setPage(page);
        }

        public Builder actionId(String actionId) {
            return setActionId(actionId);
        }

        public Builder channelId(String channelId) {
            return putContext("channelId", channelId);
        }

        public Builder groupId(String groupId) {
            return putContext("groupId", groupId);
        }

        public Builder groupFromId(String groupFromId) {
            return putContext("groupFromId", groupFromId);
        }

        public Builder title(String title) {
            return putContext("title", title);
        }

        public Builder position(int position) {
            // For example, position 3 is carried as the string "3" under "position".
            return putContext("position", String.valueOf(position));
        }
    }
}
