package unnamed;

import android.content.ContentValues;
import android.util.Log;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

/**
 * The app's statistics log.
 */
public class StatLogger {
    /**
     * All statistics go to logcat under this tag. Nothing is stored or sent anywhere else.
     */
    private static final String TAG = "StatLogger";
    private static final StatLogger LOGGER = new StatLogger();

    public static StatLogger getLogger() {
        return LOGGER;
    }

    /**
     * The log keeps nothing back, so a flush (as at a sign-in) only marks the point in it.
     */
    public void flush() {
        Log.i(TAG, "flush");
    }

    /**
     * Logs a view of the page with the given Page id, with optional values.
     */
    public static void logValuesWithId(int pageId, ContentValues values) {
        // values may be null, and then only the page id is logged.
        Log.i(TAG, "page=" + pageId + (values == null ? "" : " " + values));
    }

    /**
     * Logs an event on a kind of card, not on a card of its own, on the page with the given Page id.
     */
    public static void logValuesEventNoCard(int pageId, int cardType, ContentValues values) {
        // values is appended as it is, so a null prints as "null".
        Log.i(TAG, "page=" + pageId + " cardType=" + cardType + " " + values);
    }

    /**
     * Logs a search event: the page, the action, the channel searched for and the card it came from, with the
     * current search's event id and entry.
     */
    public static void logSearchEvent(int pageId, int action, Channel channel, Card card, String keyword,
                                      String source, String groupId, String groupFromId, ContentValues values) {
        // The pending event id and the entry are read at log time, so the call must come before
        // the tracker moves on to another search. A null card logs ctype=null.
        Log.i(TAG, "search page=" + pageId + " action=" + action + " channel=" + channel + " ctype="
                + (card == null ? null : card.cType) + " keyword=" + keyword + " source=" + source + " group="
                + groupId + "/" + groupFromId + " event=" + SearchActionTracker.getInstance().getPendingEventId()
                + " entry=" + SearchActionTracker.getInstance().getCurSearchEntry() + (values == null ? "" : " " + values));
    }

    /**
     * Logs an action on a card (or on a document by its id) on the page with the given Page id: where it came from,
     * a position, values, a count, and the current group.
     */
    public static void logCardBuiltEvent(int action, int pageId, Card card, String actionSrc, String docId,
                                         int position, ContentValues values, int count, String groupId,
                                         String groupFromId) {
        // A null card logs ctype=null instead of throwing, and a null values adds nothing.
        Log.i(TAG, "card action=" + action + " page=" + pageId + " ctype=" + (card == null ? null : card.cType)
                + " src=" + actionSrc + " docid=" + docId + " position=" + position + " count=" + count + " group="
                + groupId + "/" + groupFromId + (values == null ? "" : " " + values));
    }
}
