/*
 * Sets an already built ComicDetailPagePresenter on a ComicAlbumDetailActivity by writing its
 * presenter field directly, with no null check.
 */
package unnamed;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter;

public final class ComicAlbumDetailActivityInjector {
  public static void injectPresenter(
      ComicAlbumDetailActivity instance, ComicDetailPagePresenter presenter) {
    instance.presenter = presenter;
  }
}
