package unnamed;

/**
 * A remote image and the local file it is kept in (ImageResourceManager).
 */
public class ImageResource {
    public final String url;
    /**
     * Null when no local directory is available.
     */
    public final String filePath;
    /**
     * Fetched ahead of use, on Wi-Fi.
     */
    public final boolean preload;

    /**
     * Stored as given with no checks; filePath may be null.
     */
    public ImageResource(String url, String filePath, boolean preload) {
        this.url = url;
        this.filePath = filePath;
        this.preload = preload;
    }
}
