/*
 * Builds ComicDetailPagePresenter objects from six producers. newPresenter passes the context,
 * RefreshData and ComicReadingTracker to the constructor, then sets three more dependencies
 * through ComicDetailPresenterInjector, so the presenter's constructor cannot see those three
 * values. get() and getPresenter() both reach newPresenter, which draws one value from each
 * producer per call.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public final class ComicDetailPresenterFactory implements Factory2 {
  private final Producer<Context> contextProvider;

  private final Producer<RefreshData> refreshDataProvider;

  private final Producer<ComicReadingTracker> readerControllerProvider;

  /**
   * Despite their names, dataSource carries an AlbumDetailPresenter, loadingHelper a
   * LikeDocDataSource and errorHandler a DislikeDocDataSource.
   */
  private final Producer<AlbumDetailPresenter> dataSourceProvider;

  private final Producer<LikeDocDataSource> loadingHelperProvider;

  private final Producer<DislikeDocDataSource> errorHandlerProvider;

  public ComicDetailPresenterFactory(
      Producer<Context> contextProvider,
      Producer<RefreshData> refreshDataProvider,
      Producer<ComicReadingTracker> readerControllerProvider,
      Producer<AlbumDetailPresenter> dataSourceProvider,
      Producer<LikeDocDataSource> loadingHelperProvider,
      Producer<DislikeDocDataSource> errorHandlerProvider) {
    this.contextProvider = contextProvider;
    this.refreshDataProvider = refreshDataProvider;
    this.readerControllerProvider = readerControllerProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.loadingHelperProvider = loadingHelperProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  public ComicDetailPagePresenter getPresenter() {
    return newPresenter(
        contextProvider,
        refreshDataProvider,
        readerControllerProvider,
        dataSourceProvider,
        loadingHelperProvider,
        errorHandlerProvider);
  }

  /**
   * Keeps the six producers without calling any of them; nothing is built until get() or
   * getPresenter() runs.
   */
  public static ComicDetailPresenterFactory create(
      Producer<Context> contextProvider,
      Producer<RefreshData> refreshDataProvider,
      Producer<ComicReadingTracker> readerControllerProvider,
      Producer<AlbumDetailPresenter> dataSourceProvider,
      Producer<LikeDocDataSource> loadingHelperProvider,
      Producer<DislikeDocDataSource> errorHandlerProvider) {
    return new ComicDetailPresenterFactory(
        contextProvider,
        refreshDataProvider,
        readerControllerProvider,
        dataSourceProvider,
        loadingHelperProvider,
        errorHandlerProvider);
  }

  public static ComicDetailPagePresenter newPresenter(
      Producer<Context> contextProvider,
      Producer<RefreshData> refreshDataProvider,
      Producer<ComicReadingTracker> readerControllerProvider,
      Producer<AlbumDetailPresenter> dataSourceProvider,
      Producer<LikeDocDataSource> loadingHelperProvider,
      Producer<DislikeDocDataSource> errorHandlerProvider) {
    // Each injector call writes one presenter field directly, in this order: albumRepository, then
    // likeUseCase, then unlikeUseCase.
    ComicDetailPagePresenter instance =
        new ComicDetailPagePresenter(
            contextProvider.produce(),
            refreshDataProvider.produce(),
            readerControllerProvider.produce());
    ComicDetailPresenterInjector.injectDataSource(instance, dataSourceProvider.produce());
    ComicDetailPresenterInjector.injectLoadingHelper(instance, loadingHelperProvider.produce());
    ComicDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.produce());
    return instance;
  }
}
