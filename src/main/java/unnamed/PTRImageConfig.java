/*
 * Plain data holder pairing an image URL with a local path and an update time; AdDaoSession
 * registers it with the PTR image config DAO.
 */
package unnamed;

/**
 * 下拉刷新img配置
 */
public class PTRImageConfig {
    /**
     * The no-argument constructor leaves recordId and both strings null and updateTime 0;
     * recordId, being a Long, can stay null.
     */
    private Long recordId;
    private String imageUrl;
    private String localPath;
    private long updateTime;

    public PTRImageConfig() {
    }

    public PTRImageConfig(Long recordId, String imageUrl, String localPath, long updateTime) {
        this.recordId = recordId;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
        this.updateTime = updateTime;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
