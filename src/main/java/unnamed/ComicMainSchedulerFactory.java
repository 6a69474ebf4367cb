/*
 * Supplies the main-thread Scheduler from a ComicModule. get(), getMainScheduler and
 * provideInstance all reach proxyMainScheduler, which returns ComicModule.provideMainScheduler,
 * that is AndroidSchedulers.mainThread(), after a null check through Preconditions.checkNotNull.
 */
package unnamed;

import io.reactivex.Scheduler;

public final class ComicMainSchedulerFactory implements Factory2 {
  private final ComicModule module;

  public ComicMainSchedulerFactory(ComicModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return getMainScheduler();
  }

  public Scheduler getMainScheduler() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicModule module) {
    return proxyMainScheduler(module);
  }

  /**
   * Stores only the module; the scheduler is fetched anew on each get().
   */
  public static ComicMainSchedulerFactory create(ComicModule module) {
    return new ComicMainSchedulerFactory(module);
  }

  public static Scheduler proxyMainScheduler(ComicModule instance) {
    return Preconditions.checkNotNull(instance.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
