/*
 * A Factory2 whose get() builds a new ModuleLifecycleDispatcher each call, asking the module-set
 * producer for its set at that moment rather than at creation.
 */
package unnamed;

import java.util.Set;

public final class ModuleLifecycleDispatcherFactory implements Factory2 {
    private final Producer<Set<ModuleLifecycle>> modules;

    private ModuleLifecycleDispatcherFactory(Producer<Set<ModuleLifecycle>> modules) {
        this.modules = modules;
    }

    public static ModuleLifecycleDispatcherFactory create(Producer<Set<ModuleLifecycle>> modules) {
        return new ModuleLifecycleDispatcherFactory(modules);
    }

    @Override
    public Object get() {
        return new ModuleLifecycleDispatcher(modules.produce());
    }
}
