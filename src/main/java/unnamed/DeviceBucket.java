package unnamed;

/**
 * The device's bucket for experiments, from its Android id.
 */
public class DeviceBucket {
    private static final DeviceBucket INSTANCE = new DeviceBucket();

    public static DeviceBucket getInstance() {
        return INSTANCE;
    }

    /**
     * 0 or 1.
     */
    public int getParity() {
        // Masking the low bit gives 0 or 1 even for a negative hash, where % 2 could give -1.
        return DeviceIdentity.getAndroidId().hashCode() & 1;
    }
}
