package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Reads the albums read with the chapter each was last read at, on the io scheduler; the result comes on the main
 * one.
 */
public class ComicReadingHistoryChapterUseCase {
    private final ComicReadingHistoryRepositoryImpl repository;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;

    public ComicReadingHistoryChapterUseCase(ComicReadingHistoryRepositoryImpl repository, Scheduler ioScheduler,
                                             Scheduler mainScheduler) {
        this.repository = repository;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    public Observable<List<ComicAlbum>> execute() {
        // fromCallable reads nothing until subscribed, and each subscription reads the history
        // again.
        return Observable.fromCallable(new Callable<List<ComicAlbum>>() {
            @Override
            public List<ComicAlbum> call() throws Exception {
                return repository.getHistory();
            }
        }).subscribeOn(ioScheduler).observeOn(mainScheduler);
    }
}
