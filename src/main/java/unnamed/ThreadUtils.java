package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread, or on the background threads (daemons, so they never keep the process alive).
 */
public class ThreadUtils {
    /**
     * One handler on the main looper, usable from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeFromMain(Runnable runnable) {
        // Removes only runnables posted as they are, not the wrappers that
        // postToMainDelayedForContext posts.
        MAIN.removeCallbacks(runnable);
    }

    /**
     * Runs the runnable after the delay, unless the context is by then a finishing or gone activity. The context is
     * held weakly.
     */
    public static void postToMainDelayedForContext(Context context, final Runnable runnable, long delayMillis) {
        // Held weakly, so a waiting post does not keep an activity alive.
        final WeakReference<Context> ref = new WeakReference<>(context);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context c = ref.get();
                // Only a lost context and a finishing activity are skipped, so any other context
                // that is still held runs the runnable.
                if (c == null || (c instanceof Activity && ((Activity) c).isFinishing())) {
                    return;
                }
                runnable.run();
            }
        }, delayMillis);
    }

    /**
     * Two threads; further work, delayed work included, waits in the queue.
     */
    private static final ScheduledExecutorService BACKGROUND = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "background");
        // Daemon threads do not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void postToDaemon(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void executeOnBackground(NamedRunnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postToDaemonDelayed(Runnable runnable, long delayMillis) {
        BACKGROUND.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Computes on a background thread, then hands the result to the callback on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> void runInBackgroundThenMain(final BackgroundTask task, final MainCallback<T> callback) {
        BACKGROUND.execute(() -> {
            // An exception from compute stops here, and the callback is never called.
            final Object result = task.compute();
            // The cast is unchecked, so a result of another type fails only where the callback
            // uses it.
            postToMain(() -> callback.onResult((T) result));
        });
    }

    public interface BackgroundTask {
        Object compute();
    }

    public interface MainCallback<T> {
        void onResult(T result);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
