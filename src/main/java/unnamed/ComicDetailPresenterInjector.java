/*
 * Writes three dependencies straight into a ComicDetailPagePresenter's fields: the
 * AlbumDetailPresenter into albumRepository, the LikeDocDataSource into likeUseCase and the
 * DislikeDocDataSource into unlikeUseCase.
 */
package unnamed;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter;

public final class ComicDetailPresenterInjector {
  public static void injectDataSource(
      ComicDetailPagePresenter instance, AlbumDetailPresenter dataSource) {
    instance.albumRepository = dataSource;
  }

  public static void injectLoadingHelper(
      ComicDetailPagePresenter instance, LikeDocDataSource loadingHelper) {
    instance.likeUseCase = loadingHelper;
  }

  public static void injectErrorHandler(
      ComicDetailPagePresenter instance, DislikeDocDataSource errorHandler) {
    instance.unlikeUseCase = errorHandler;
  }
}
