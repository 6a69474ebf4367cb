/*
 * Wraps a click listener so that a click less than 500 ms after the last one passed on is dropped;
 * each wrapped view keeps its own last time.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that take one click of a quick series.
 */
public class ClickUtils {
    private static final long DEBOUNCE_MS = 500;

    public static void setDebouncedClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starts at 0, so the first click passes once elapsedRealtime is 500 ms or more.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= DEBOUNCE_MS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
