package unnamed;

/**
 * The first-run consent's answer and when it was last shown (config prefs).
 */
public class GuideFrequencyManager {
    /**
     * Not answered yet; 1 is accepted and 2 declined.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ACCEPTED = 1;
    private static final GuideFrequencyManager INSTANCE = new GuideFrequencyManager();

    public static GuideFrequencyManager getInstance() {
        return INSTANCE;
    }

    public void recordGuideShown() {
        // Wall-clock time in milliseconds, so changing the device clock moves it.
        ConfigPrefs.putLong("guide_shown_time", System.currentTimeMillis());
    }

    public void setGuideShowType(int type) {
        // Any int is stored as given; nothing limits it to 0, 1 or 2.
        ConfigPrefs.putInt("guide_show_type", type);
    }

    public int getGuideShowType() {
        // TYPE_NONE until a type has been stored.
        return ConfigPrefs.getInt("guide_show_type", TYPE_NONE);
    }
}
