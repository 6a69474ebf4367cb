package unnamed;

/**
 * Flags of the build.
 */
public class AppFlags {
    /**
     * No build here skips the check that WeChat is installed.
     */
    public static boolean isWechatCheckSkipped() {
        // A constant, so callers' skipping branches never run.
        return false;
    }
}
