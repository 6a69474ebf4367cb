package unnamed;

import android.util.Log;

/**
 * The statistics of the page being read: the channels it offers, logged as each is added.
 */
public class PageStatsReporter {
    private static final PageStatsReporter INSTANCE = new PageStatsReporter();

    public static PageStatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The page offers the channel; shown tells whether the user sees it at once.
     */
    public void addChannel(String channelId, boolean shown) {
        // Only written to the system log. Nothing is kept, so adding one channel twice logs it
        // twice.
        Log.i("PageStats", "channel=" + channelId + " shown=" + shown);
    }
}
