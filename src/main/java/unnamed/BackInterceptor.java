package unnamed;

/**
 * A single check answering whether a back action may proceed.
 */
public interface BackInterceptor {
    boolean canProceed();
}
