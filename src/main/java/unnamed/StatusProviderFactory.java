package unnamed;

/**
 * Supplies the network status: true while the device has a connected network.
 */
public final class StatusProviderFactory implements Producer<Boolean> {
    public static StatusProviderFactory create() {
        return new StatusProviderFactory();
    }

    @Override
    public Boolean produce() {
        // The factory keeps no value, and each produce() asks NetworkMonitor2 again.
        return NetworkMonitor2.isConnected();
    }
}
