/*
 * Plain data holder for one expose record of an ad, with a record id, an ad id, a date string and
 * a numeric time; AdDaoSession registers it with the floating ad expose DAO.
 */
package unnamed;

/**
 * 插屏曝光记录
 */
public class FloatingAdExposeRecord {
    /**
     * The Long fields, unlike exposeTime, may hold null. The no-argument constructor leaves both
     * ids and the date null and exposeTime 0.
     */
    private Long recordId;
    private Long adId;
    private String exposeDate;
    private long exposeTime;

    public FloatingAdExposeRecord() {
    }

    public FloatingAdExposeRecord(Long recordId, Long adId, String exposeDate, long exposeTime) {
        this.recordId = recordId;
        this.adId = adId;
        this.exposeDate = exposeDate;
        this.exposeTime = exposeTime;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getExposeDate() {
        return exposeDate;
    }

    public void setExposeDate(String exposeDate) {
        this.exposeDate = exposeDate;
    }

    public long getExposeTime() {
        return exposeTime;
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }
}
