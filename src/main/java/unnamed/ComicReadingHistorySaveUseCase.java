/*
 * Wraps one repository save in an Observable: nothing is saved until it is subscribed, the save
 * runs on ioScheduler, and the chapter or the save's error is delivered on mainScheduler.
 */
package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Saves the chapter an album was read at, on the io scheduler; the result comes on the main one.
 */
public class ComicReadingHistorySaveUseCase {
    private final ComicReadingHistoryRepositoryImpl repository;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;

    public ComicReadingHistorySaveUseCase(ComicReadingHistoryRepositoryImpl repository, Scheduler ioScheduler,
                                          Scheduler mainScheduler) {
        this.repository = repository;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    public Observable<ComicChapter> execute(final ComicAlbum album, final ComicChapter chapter) {
        return Observable.fromCallable(new Callable<ComicChapter>() {
            @Override
            public ComicChapter call() throws Exception {
                // A JSONException from the save ends the Observable with that error instead of the
                // chapter.
                repository.save(album, chapter);
                return chapter;
            }
        }).subscribeOn(ioScheduler).observeOn(mainScheduler);
    }
}
