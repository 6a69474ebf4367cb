package unnamed;

import java.util.HashMap;

/**
 * A chapter's download task of the auto-buy manager: its chapter path, its status (1 downloading, 3 stopped, 4
 * finished, or another set by update) and the last source it was updated with. Its title, messages and parameters are
 * read by nothing, so it keeps none.
 */
public class DownloadRequest {
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_FINISHED = 4;

    private String mPath;
    private int mStatus;
    private String mSource;

    public void init(String title, String path, int status) {
        mPath = path;
        mStatus = status;
    }

    /**
     * Any status may be set here, not only the three constants; the message is not kept.
     */
    public void update(int status, String message, String source) {
        mStatus = status;
        mSource = source;
    }

    public void updateParams(HashMap<String, Object> params) {
    }

    public void stop() {
        mStatus = STATUS_STOPPED;
    }

    public void finish() {
        mStatus = STATUS_FINISHED;
    }

    public void clear() {
    }

    /**
     * Only status 1 counts as running; any other status set by update, or by stop or finish, does
     * not.
     */
    public boolean isRunning() {
        return mStatus == STATUS_DOWNLOADING;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Replaces the chapter path set by init.
     */
    public void setPath(String path) {
        mPath = path;
    }

    public String getSource() {
        return mSource;
    }

    public int getStatus() {
        return mStatus;
    }
}
