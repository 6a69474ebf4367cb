/*
 * Wires by hand the objects the comic screens need. The constructor wraps the io and main
 * schedulers and the history repository in ScopedProvider, builds the two use-case factories over
 * them, a producer of reading trackers and the album page's presenter factory; inject and
 * injectMembers then hand a presenter or a tracker to the screen given. Each call to
 * readingTracker and each reader injection builds a new tracker.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import io.reactivex.Scheduler;

/**
 * Builds the comic screens' object graph (ComicModule's schedulers and reading-history use cases, the reading
 * tracker, the album page's presenter) for one screen, and fills that screen's fields.
 */
public final class ComicComponent implements ComicWebReaderMembersInjector {
    private final Producer<ComicReadingTracker> readingTrackerProvider;
    private final ComicDetailPresenterFactory detailPresenterProvider;

    public ComicComponent(final Context context, RefreshData refreshData) {
        ComicModule module = new ComicModule();
        Producer<Scheduler> ioSchedulerProvider = ScopedProvider.of(ComicIoSchedulerFactory.create(module));
        Producer<Scheduler> mainSchedulerProvider = ScopedProvider.of(ComicMainSchedulerFactory.create(module));
        // The factory keeps the context, which the repository reduces to its application context.
        Producer<ComicReadingHistoryRepositoryImpl> repositoryProvider = ScopedProvider.of(new Factory2() {
            @Override
            public Object get() {
                return new ComicReadingHistoryRepositoryImpl(context);
            }
        });
        final ComicChapterUseCaseFactory chapterUseCaseProvider = ComicChapterUseCaseFactory.create(
                module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
        final ComicDetailUseCaseFactory saveUseCaseProvider = ComicDetailUseCaseFactory.create(
                module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
        // Each produce call makes a new tracker from the two factories' use cases.
        this.readingTrackerProvider = new Producer<ComicReadingTracker>() {
            @Override
            public ComicReadingTracker produce() {
                return new ComicReadingTracker(chapterUseCaseProvider.getChapterUseCase(),
                        saveUseCaseProvider.getDetailUseCase());
            }
        };
        // Objects already built are wrapped by instance, so the presenter factory takes producers
        // only; each of them hands back the same object every time.
        this.detailPresenterProvider = ComicDetailPresenterFactory.create(
                instance(context),
                instance(refreshData),
                readingTrackerProvider,
                instance(new AlbumDetailPresenter()),
                instance(new LikeDocDataSource()),
                instance(new DislikeDocDataSource()));
    }

    /**
     * Returns a producer that always gives the one value it closed over.
     */
    private static <T> Producer<T> instance(final T value) {
        return new Producer<T>() {
            @Override
            public T produce() {
                return value;
            }
        };
    }

    public void inject(ComicAlbumDetailActivity activity) {
        ComicAlbumDetailActivityInjector.injectPresenter(activity, detailPresenterProvider.getPresenter());
    }

    @Override
    public void injectMembers(ComicWebReaderActivity activity) {
        // Every reader screen injected gets a tracker of its own.
        ComicWebReaderInjector.injectReader(activity, readingTrackerProvider.produce());
    }

    public ComicReadingTracker readingTracker() {
        return readingTrackerProvider.produce();
    }
}
