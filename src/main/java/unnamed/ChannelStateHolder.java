package unnamed;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.HashMap;
import java.util.Map;

/**
 * The lists the channels last loaded, by channel id, kept while the app runs so that a channel shown again shows
 * them at once.
 */
public class ChannelStateHolder {
    /**
     * Static, so all holders share it. HashMap is not thread-safe, so every access locks on LISTS.
     */
    private static final Map<String, RefreshData> LISTS = new HashMap<>();

    public RefreshData get(String channelId) {
        synchronized (LISTS) {
            return LISTS.get(channelId);
        }
    }

    public void put(String channelId, RefreshData data) {
        synchronized (LISTS) {
            LISTS.put(channelId, data);
        }
    }

    public static void remove(String channelId) {
        synchronized (LISTS) {
            LISTS.remove(channelId);
        }
    }
}
