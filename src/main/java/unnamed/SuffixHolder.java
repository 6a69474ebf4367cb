package unnamed;

/**
 * <p>
 * String suffix.
 */
public class SuffixHolder {
    /**
     * Fixed suffix, never null.
     */
    public String getSuffix() {
        return ".partner";
    }
}
