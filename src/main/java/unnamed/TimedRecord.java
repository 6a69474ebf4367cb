package unnamed;

/**
 * A record of the view cap (AdvertisementExposeDao): the ad's id, how many more views have their monitors sent
 * (the status), and when the ad expires (the end time).
 */
public class TimedRecord {
    private long id;
    /**
     * Views left whose monitors are still sent.
     */
    private int status;
    private long endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
