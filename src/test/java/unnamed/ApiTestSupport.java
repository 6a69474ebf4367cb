package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import apiserver.ApiServer;

/**
 * Test helpers: the API server stand-in with the app pointed at it, and tasks run as the app runs them.
 */
public final class ApiTestSupport {
    private ApiTestSupport() {
    }

    /**
     * These system properties are JVM-wide. Each later startServer overwrites them, and a stopped
     * server's URLs stay in them until then.
     */
    public static ApiServer startServer() throws IOException {
        ApiServer server = ApiServer.start();
        System.setProperty("wellatro.api.base", server.getBaseUrl());
        System.setProperty("wellatro.image.base", server.getImageBaseUrl());
        return server;
    }

    /**
     * The requests the server received on the path (under /Website/), waiting up to 10 s for the first.
     */
    public static List<ApiServer.Received> received(ApiServer server, String path) throws InterruptedException {
        // Each pass collects every match, and waiting stops after the first pass that finds any.
        // Requests arriving later are not included. After 10 s the list comes back empty rather
        // than failing.
        List<ApiServer.Received> found = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            for (ApiServer.Received received : server.getReceived()) {
                if (received.path.equals("/Website/" + path)) {
                    found.add(received);
                }
            }
            if (found.isEmpty()) {
                Thread.sleep(10);
            }
        }
        return found;
    }

    /**
     * Opens the home's bottom tab and returns its channel list once it shows rows, waiting up to 10 s.
     */
    public static RecyclerView openTab(NavibarHomeActivity home, int tab) {
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(tab).performClick();
        // Runs the messages already due, so the fragment the click adds under "tab" + index can be
        // found. A missing fragment throws NullPointerException here.
        idle(0);
        RecyclerView list = findList(home.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView());
        // After 10 s the list is returned even if still empty; the caller checks the rows.
        for (long end = System.currentTimeMillis() + 10000;
             list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        return list;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs what falls due, so delayed
        // posts can run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the value is not null, up to 10 s, and returns it.
     */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Both idles the main looper and sleeps, so posts to the main thread run and background
        // threads get real time. On timeout the assertion fails instead of returning null.
        T found = value.get();
        for (long end = System.currentTimeMillis() + 10000; found == null && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
            found = value.get();
        }
        assertNotNull(found);
        return found;
    }

    /**
     * The row of the list's card with that id, scrolled into view.
     */
    public static View row(RecyclerView list, String docId) {
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (docId.equals(adapter.getCard(i).id)) {
                // The idle runs the layout the scroll asks for, so the holder is bound before the
                // lookup.
                list.scrollToPosition(i);
                idle(0);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + docId);
    }

    /**
     * The list of a channel page: the RecyclerView among the page's children.
     */
    public static RecyclerView findList(View page) {
        // Only direct children are searched; a list nested deeper is not found.
        ViewGroup group = (ViewGroup) page;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list in " + page);
    }

    /**
     * Records the tasks it is told of, on the main thread.
     */
    public static class Listener implements TaskListener {
        public final List<BaseTask> finished = new ArrayList<>();
        public int cancelled;

        @Override
        public void onTaskFinished(BaseTask task) {
            // Task results must be delivered on the main thread; cancellations are counted without
            // this check.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            finished.add(task);
        }

        @Override
        public void onCancel() {
            cancelled++;
        }

        /**
         * Runs the main looper until a task has finished.
         */
        public BaseTask await() throws InterruptedException {
            // Removes the oldest finished task, so the next call waits for another one.
            long end = System.currentTimeMillis() + 15000;
            while (finished.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("task did not finish", !finished.isEmpty());
            return finished.remove(0);
        }
    }
}
