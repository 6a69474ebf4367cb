package unnamed;

import java.util.HashMap;

/**
 * A chapter's download task of the auto-buy manager: its title and chapter path, its status (1 downloading, 3
 * stopped, 4 finished, or another set by update), the last message and source it was updated with, and its
 * parameters.
 */
public class DownloadRequest {
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_FINISHED = 4;

    private String mTitle;
    private String mPath;
    private int mStatus;
    private String mMessage;
    private String mSource;
    private final HashMap<String, Object> mParams = new HashMap<String, Object>();

    public void init(String title, String path, int status) {
        mTitle = title;
        mPath = path;
        mStatus = status;
    }

    public void update(int status, String message, String source) {
        mStatus = status;
        mMessage = message;
        mSource = source;
    }

    public void updateParams(HashMap<String, Object> params) {
        mParams.putAll(params);
    }

    public void stop() {
        mStatus = STATUS_STOPPED;
    }

    public void finish() {
        mStatus = STATUS_FINISHED;
    }

    /**
     * Drops the message and the parameters.
     */
    public void clear() {
        mMessage = null;
        mParams.clear();
    }

    public boolean isRunning() {
        return mStatus == STATUS_DOWNLOADING;
    }

    public String getPath() {
        return mPath;
    }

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
