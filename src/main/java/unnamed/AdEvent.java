package unnamed;

import com.wellatro.ad.ui.event.IBaseAdEvent;

/**
 * The state of an ad's app download, posted on the EventBus: the download's id (its URL), the app's package, the
 * status (DownloadManager's, or 104 queued) and the percent done.
 */
public class AdEvent implements IBaseAdEvent {
    /**
     * The fields are final, so an event cannot change after it is posted.
     */
    public final String id;
    public final String packageName;
    public final int status;
    public final int progress;

    public AdEvent(String id, String packageName, int status, int progress) {
        this.id = id;
        this.packageName = packageName;
        this.status = status;
        this.progress = progress;
    }

    /**
     * Without a download id, for events known only by package name; id is then null.
     */
    public AdEvent(String packageName, int status, int progress) {
        this(null, packageName, status, progress);
    }
}
