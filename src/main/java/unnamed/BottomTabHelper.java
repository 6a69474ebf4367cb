package unnamed;

import com.wellatro.news.R;

/**
 * The bottom tabs' label colours, and the sort order last seen per tab (config prefs).
 */
public class BottomTabHelper {

    public static int getThemeColor() {
        return SkinResolver.getInstance().getPrimaryColor();
    }

    public static int getAppNameColor() {
        // The night colour while night mode is on.
        return ResourceUtil.getColor2(NightModeSettings.getInstance().isNightMode()
                ? R.color.bottom_app_name_nt : R.color.bottom_app_name);
    }

    /**
     * Gives 0 for a tab whose order was never saved; each tab has its own key.
     */
    public static int loadIndex(String key) {
        return ConfigPrefs.getInt("bottom_tab_index_" + key, 0);
    }

    public static void saveIndex(String key, int index) {
        ConfigPrefs.putInt("bottom_tab_index_" + key, index);
    }
}
