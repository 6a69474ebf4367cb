package unnamed;

/**
 * What the image loader shares: the reporter of image urls that came without a host.
 */
public class ImageLoaderHolder {
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    /**
     * Told of each image url that needed the CDN host added.
     */
    public interface UrlReporter {
        void reportUrl(String url);
    }

    /**
     * One reporter serves every caller. It only writes the url to the info log.
     */
    private final UrlReporter urlReporter = new UrlReporter() {
        @Override
        public void reportUrl(String url) {
            LegacyLogger.info("ImageUrl", "relative image url " + url);
        }
    };

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public UrlReporter getUrlReporter() {
        return urlReporter;
    }
}
