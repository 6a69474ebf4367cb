package unnamed;

/**
 * A file to download: its URL, the directory (path) and file name it is written to, and whether it may replace a
 * file already there. Built by DownloadInfoBuilder, run by DownloadManager3.
 */
public class DownloadEntity {
    public String url;
    public String path;
    public String name;
    public boolean overwrite;
    /**
     * Until when the file is valid, in milliseconds since the epoch; 0 for always.
     */
    public long validate;
}
