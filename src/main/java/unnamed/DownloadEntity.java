package unnamed;

/**
 * A file to download: its url, the folder it goes to (null for the app's download folder) and its name there.
 */
public class DownloadEntity {
    public String url;
    public String path;
    public String name;
}
