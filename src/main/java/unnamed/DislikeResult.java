package unnamed;

/**
 * The reason the user gave for not wanting a card, and whether the card may still be acted on.
 */
public class DislikeResult {
    public final String reason;
    /**
     * Starts enabled; only setEnabled turns it off.
     */
    private boolean enabled = true;

    public DislikeResult(String reason) {
        this.reason = reason;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
