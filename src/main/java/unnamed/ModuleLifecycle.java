package unnamed;

import android.app.Application;

/**
 * A part of the object graph that starts with the application.
 */
public interface ModuleLifecycle {
    /**
     * Called by ModuleLifecycleDispatcher. The modules start in the set's unspecified order.
     */
    void onCreate(Application application);
}
