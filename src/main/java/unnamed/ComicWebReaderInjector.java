/*
 * Sets the ComicReadingTracker on a ComicWebReaderActivity by writing its chapterController field
 * directly, with no null check.
 */
package unnamed;

import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;

public final class ComicWebReaderInjector {
    public static void injectReader(ComicWebReaderActivity instance, ComicReadingTracker reader) {
        instance.chapterController = reader;
    }
}
