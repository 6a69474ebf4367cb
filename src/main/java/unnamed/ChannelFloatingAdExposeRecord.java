package unnamed;

/**
 * An exposure of a floating ad in a channel: the exposure's record, and the channel. Kept in the ad database
 * (ChannelFloatingAdExposeRecordDao).
 */
public class ChannelFloatingAdExposeRecord extends FloatingAdExposeRecord {
    /**
     * The channel of the exposure; the rest of the record is inherited.
     */
    public String channelId;
}
