package unnamed;

public interface ResultReceiverHost {
    /**
     * Registers the receiver that activity results are passed to.
     */
    void setReceiver(ActivityResultReceiver receiver);
}
