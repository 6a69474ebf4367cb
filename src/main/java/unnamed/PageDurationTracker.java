package unnamed;

import android.os.SystemClock;

import java.util.WeakHashMap;

/**
 * How long each page stays shown: the time from onPageStart to onPageEnd goes to the analytics event
 * "pageDuration", keyed by the page's name.
 */
public class PageDurationTracker {
    private static final PageDurationTracker INSTANCE = new PageDurationTracker();
    /**
     * Weak keys let a page that never reaches onPageEnd be collected instead of being kept alive
     * by this map.
     */
    private final WeakHashMap<BasePageFragment, Long> shownAt = new WeakHashMap<>();

    public static PageDurationTracker getInstance() {
        return INSTANCE;
    }

    public void onPageStart(BasePageFragment page) {
        // A second start without an end restarts the timing.
        shownAt.put(page, SystemClock.elapsedRealtime());
    }

    public void onPageEnd(BasePageFragment page) {
        // remove makes a second onPageEnd, or one without a start, report nothing.
        Long start = shownAt.remove(page);
        if (start != null) {
            ReportProxy.logEventKeyValue(page.getContext(), "pageDuration", page.getPageName(),
                    String.valueOf(SystemClock.elapsedRealtime() - start));
        }
    }
}
