package unnamed;

/**
 * A download record of the system download path, keyed by the download URL: the system download's id and the ad
 * it is for. Kept in the ad database (AdDownloadFileDao).
 */
public class StringIdEntity {
    /**
     * The download URL, the key of the record.
     */
    public String id;
    /**
     * The id that the system download gave this download.
     */
    public long downloadId;
    public long aid;
}
