/*
 * Contract with one method that injects members into a ComicWebReaderActivity instance.
 */
package unnamed;

import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;

public interface ComicWebReaderMembersInjector {
    void injectMembers(ComicWebReaderActivity instance);
}
