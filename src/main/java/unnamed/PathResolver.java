package unnamed;

/**
 * Where a URL's download lives on disk.
 */
public interface PathResolver {
    /**
     * The file to read or write now: the complete file, or the one being downloaded.
     */
    String getLocalPath(String url);

    /**
     * The file's path without the suffix of its state.
     */
    String getFilePath(String url);
}
