/*
 * Supplies the IO Scheduler from a ComicModule. get(), getIoScheduler and provideInstance all
 * reach proxyIoScheduler, which returns ComicModule.provideIoScheduler, that is Schedulers.io(),
 * after a null check through Preconditions.checkNotNull.
 */
package unnamed;

import io.reactivex.Scheduler;

public final class ComicIoSchedulerFactory implements Factory2 {
  private final ComicModule module;

  public ComicIoSchedulerFactory(ComicModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return getIoScheduler();
  }

  public Scheduler getIoScheduler() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicModule module) {
    return proxyIoScheduler(module);
  }

  /**
   * Stores only the module; the scheduler is fetched anew on each get().
   */
  public static ComicIoSchedulerFactory create(ComicModule module) {
    return new ComicIoSchedulerFactory(module);
  }

  public static Scheduler proxyIoScheduler(ComicModule instance) {
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
