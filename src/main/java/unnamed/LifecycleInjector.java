/*
 * Assigns the dispatcher directly to the application's lifecycleModuleManager field;
 * AppComponent2's init calls it.
 */
package unnamed;

import com.wellatro.news.HipuApplication;

/**
 * <p>
 * InjectApp.
 */

public final class LifecycleInjector {
    public static void injectLifecycleManager(HipuApplication instance, ModuleLifecycleDispatcher lifecycleModuleManager) {
        instance.lifecycleModuleManager = lifecycleModuleManager;
    }
}
