package unnamed;

/**
 * A view that shows one bottom tab.
 */
public interface BottomTabHost {
    BottomTabData getBottomTabData();

    boolean isTabEnabled();
}
