package unnamed;

/**
 * An exposure of a floating ad in a channel: the ad, the channel, the day and the time. Kept in the ad database
 * (ChannelFloatingAdExposeRecordDao).
 */
public class ChannelFloatingAdExposeRecord {
    public Long recordId;
    public Long adId;
    public String channelId;
    public String exposeDate;
    public long exposeTime;
}
