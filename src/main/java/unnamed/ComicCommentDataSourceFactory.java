/*
 * Creates a ComicCommentDataSource around one CommentListFetcher drawn from the producer. Every
 * get() or createDataSource() call draws again and returns a new data source, so their comment
 * lists are never shared.
 */
package unnamed;

public final class ComicCommentDataSourceFactory implements Factory2 {
  private final Producer<CommentListFetcher> repositoryProvider;

  public ComicCommentDataSourceFactory(Producer<CommentListFetcher> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return createDataSource();
  }

  public ComicCommentDataSource createDataSource() {
    return provideDataSource(repositoryProvider);
  }

  public static ComicCommentDataSourceFactory create(
      Producer<CommentListFetcher> repositoryProvider) {
    return new ComicCommentDataSourceFactory(repositoryProvider);
  }

  public static ComicCommentDataSource provideDataSource(
      Producer<CommentListFetcher> repositoryProvider) {
    return new ComicCommentDataSource(repositoryProvider.produce());
  }
}
