package unnamed;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Keeps the user's place in the comics: the chapter read is saved as its album's, and read back for the album or
 * for all the albums read.
 */
public class ComicReadingTracker {
    private final ComicReadingHistoryChapterUseCase chapterUseCase;
    private final ComicReadingHistorySaveUseCase saveUseCase;

    public ComicReadingTracker(ComicReadingHistoryChapterUseCase chapterUseCase,
                               ComicReadingHistorySaveUseCase saveUseCase) {
        this.chapterUseCase = chapterUseCase;
        this.saveUseCase = saveUseCase;
    }

    public void onChapterRead(ComicAlbum album, ComicChapter chapter) {
        // Saving is fire-and-forget: success does nothing, and a failure is only logged.
        saveUseCase.execute(album, chapter).subscribe(new Consumer<ComicChapter>() {
            @Override
            public void accept(ComicChapter saved) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                LegacyLogger.warn("ComicReadingTracker", "history not saved: " + error);
            }
        });
    }

    /**
     * The albums read, the last first; none when the history can't be read.
     */
    public void readHistory(final ResultCallback<List<ComicAlbum>> callback) {
        chapterUseCase.execute().subscribe(new Consumer<List<ComicAlbum>>() {
            @Override
            public void accept(List<ComicAlbum> albums) {
                callback.onResult(albums);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failed read gives an empty list, so callers see it as nothing read.
                callback.onResult(Collections.<ComicAlbum>emptyList());
            }
        });
    }

    /**
     * The chapter the album was last read at, or null when it was not read.
     */
    public void readChapter(final String docId, final ResultCallback<ComicChapter> callback) {
        readHistory(new ResultCallback<List<ComicAlbum>>() {
            @Override
            public void onResult(List<ComicAlbum> albums) {
                // The first match is the only one, since the repository keeps one entry per album.
                for (ComicAlbum album : albums) {
                    if (album.docid.equals(docId)) {
                        callback.onResult(album.readingHistory);
                        return;
                    }
                }
                // null also when the history could not be read.
                callback.onResult(null);
            }
        });
    }
}
