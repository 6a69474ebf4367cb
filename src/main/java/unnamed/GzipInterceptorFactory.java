/*
 * Stateless shared factory: get and createInterceptor each build a new GzipRequestInterceptor. The
 * component adds the singleton from getInstance to its interceptor set.
 */
package unnamed;

public final class GzipInterceptorFactory implements Factory2 {
  private static final GzipInterceptorFactory INSTANCE = new GzipInterceptorFactory();

  @Override
  public Object get() {
    return createInterceptor();
  }

  public GzipRequestInterceptor createInterceptor() {
    return provideInterceptor();
  }

  public static GzipRequestInterceptor provideInterceptor() {
    return new GzipRequestInterceptor();
  }

  public static GzipInterceptorFactory getInstance() {
    return INSTANCE;
  }
}
