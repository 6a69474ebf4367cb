/*
 * Calls onCreate with the same Application on each module in the injected set, in the set's
 * iteration order; a module that throws stops the rest.
 */
package unnamed;

import android.app.Application;

import java.util.Set;

/**
 * Starts each lifecycle module of the object graph.
 */
public class ModuleLifecycleDispatcher {
    private final Set<ModuleLifecycle> modules;

    public ModuleLifecycleDispatcher(Set<ModuleLifecycle> modules) {
        this.modules = modules;
    }

    public void onCreate(Application application) {
        for (ModuleLifecycle module : modules) {
            module.onCreate(application);
        }
    }
}
