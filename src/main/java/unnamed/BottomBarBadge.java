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

    /**
     * The address of the we-media account application page, on the API host.
     */
    public String getWellaTroHaoUrl() {
        // The base URL is read on each call.
        return ApiUrlBuilder.getBaseUrl() + "wemedia/apply";
    }

    public int getBottomTabCount() {
        return bottomTabCount;
    }
}
