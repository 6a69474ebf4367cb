/*
 * Builds ComicReadingHistorySaveUseCase objects for a ComicModule from a repository producer and
 * two scheduler producers. get(), getDetailUseCase and provideInstance all end in
 * proxyDetailUseCase, which calls ComicModule.provideDetailUseCase and passes the result through
 * Preconditions.checkNotNull.
 */
package unnamed;

import io.reactivex.Scheduler;

public final class ComicDetailUseCaseFactory implements Factory2 {
  private final ComicModule module;

  private final Producer<ComicReadingHistoryRepositoryImpl> configProvider;

  private final Producer<Scheduler> ioSchedulerProvider;

  private final Producer<Scheduler> mainSchedulerProvider;

  public ComicDetailUseCaseFactory(
      ComicModule module,
      Producer<ComicReadingHistoryRepositoryImpl> configProvider,
      Producer<Scheduler> ioSchedulerProvider,
      Producer<Scheduler> mainSchedulerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public Object get() {
    return getDetailUseCase();
  }

  /**
   * Each call pulls new values from all three producers, and the module constructs a new use case
   * from them, so callers never share one instance through this factory.
   */
  public ComicReadingHistorySaveUseCase getDetailUseCase() {
    return provideInstance(module, configProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static ComicReadingHistorySaveUseCase provideInstance(
      ComicModule module,
      Producer<ComicReadingHistoryRepositoryImpl> configProvider,
      Producer<Scheduler> ioSchedulerProvider,
      Producer<Scheduler> mainSchedulerProvider) {
    return proxyDetailUseCase(
        module,
        configProvider.produce(),
        ioSchedulerProvider.produce(),
        mainSchedulerProvider.produce());
  }

  /**
   * Static shorthand for the constructor; the producers are stored, not called.
   */
  public static ComicDetailUseCaseFactory create(
      ComicModule module,
      Producer<ComicReadingHistoryRepositoryImpl> configProvider,
      Producer<Scheduler> ioSchedulerProvider,
      Producer<Scheduler> mainSchedulerProvider) {
    return new ComicDetailUseCaseFactory(
        module, configProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The module's result is checked against null, with the given message, before it is returned.
   */
  public static ComicReadingHistorySaveUseCase proxyDetailUseCase(
      ComicModule instance,
      ComicReadingHistoryRepositoryImpl repository,
      Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return Preconditions.checkNotNull(
        instance.provideDetailUseCase(
            repository,
            ioScheduler,
            mainScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
