/*
 * Builds the comic reading-history use cases and the two schedulers they run on: Schedulers.io()
 * for background work and AndroidSchedulers.mainThread() for the Android main thread.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComicModule {

    Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Each provide method constructs a new use case from the repository and the two schedulers it
     * is given.
     */
    public ComicReadingHistoryChapterUseCase provideChapterUseCase(ComicReadingHistoryRepositoryImpl impl, Scheduler ioScheduler, Scheduler mainScheduler) {
        return new ComicReadingHistoryChapterUseCase(impl, ioScheduler, mainScheduler);
    }

    public ComicReadingHistorySaveUseCase provideDetailUseCase(ComicReadingHistoryRepositoryImpl codeRepository, Scheduler ioScheduler, Scheduler mainScheduler) {
        return new ComicReadingHistorySaveUseCase(codeRepository, ioScheduler, mainScheduler);
    }
}
