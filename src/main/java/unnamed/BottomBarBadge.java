package unnamed;

/**
 * The count shown on the bottom bar.
 */
public class BottomBarBadge {
    private static final BottomBarBadge INSTANCE = new BottomBarBadge();
    private int bottomTabCount;

    public static BottomBarBadge getInstance() {
        return INSTANCE;
    }

    public int getBottomTabCount() {
        return bottomTabCount;
    }
}
