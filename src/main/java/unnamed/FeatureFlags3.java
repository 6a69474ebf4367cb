package unnamed;

/**
 * <p>
 * App config flags.
 */
public class FeatureFlags3 {
    /**
     * Boxed constant that is always true.
     */
    public static final Boolean ENABLED = true;
}
