package unnamed;

/**
 * A file to download: its URL, the directory (path) and file name it is written to, and whether it may replace a
 * file already there. Built by DownloadInfoBuilder, run by DownloadManager3 and kept in its store (DataProvider,
 * saved by DBHelper). A video cache file (proxyEnabled) has its paths from the cache's PathResolver instead.
 */
public class DownloadEntity {
    /**
     * The download's key: the manager keeps one task, listener group and handler per URL.
     */
    public String url;
    /**
     * Null means the app's "download" directory (see DownloadManager3.target).
     */
    public String path;
    /**
     * Null means a name built from the URL.
     */
    public String name;
    public boolean overwrite;
    /**
     * The part written is kept after a pause or a failure, and the download goes on from its end (DownloadClient).
     */
    public boolean resumable;
    /**
     * A file of the video cache: written where CachePathResolver says, and trimmed by CacheTrimmer once complete.
     */
    public boolean proxyEnabled;
    /**
     * True once the cache file is complete.
     */
    public boolean isCache;
    public String proxyUrl;
    /**
     * The time (ms) until which the file is kept however full the cache is, 0 for none; also a part of the file name
     * built from the URL ("_validate").
     */
    public long validate;
    /**
     * The time (ms) the download finished.
     */
    public long date;
    /**
     * path and name make the file's path as they are, not under the cache's directory.
     */
    public boolean absolutePath;
}
