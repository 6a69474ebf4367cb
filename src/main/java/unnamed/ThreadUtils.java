package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on the main thread, or in the background on a daemon thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService DAEMON = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "daemon");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void postToDaemon(Runnable runnable) {
        DAEMON.execute(runnable);
    }

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeFromMain(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /**
     * Runs the runnable after the delay, unless the context is by then a finishing or gone activity. The context is
     * held weakly.
     */
    public static void postToMainDelayedForContext(Context context, final Runnable runnable, long delayMillis) {
        final WeakReference<Context> ref = new WeakReference<>(context);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context c = ref.get();
                if (c == null || (c instanceof Activity && ((Activity) c).isFinishing())) {
                    return;
                }
                runnable.run();
            }
        }, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
