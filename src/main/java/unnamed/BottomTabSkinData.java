package unnamed;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

/**
 * The skin's bottom tabs: the badge margin, the tint flags and each tab type's icons.
 */
public class BottomTabSkinData {

    public int getLeftMargin() {
        // The badge's left margin, in pixels.
        return ResourceUtil.getDimensionPixelSize(R.dimen.bottom_tab_badge_margin_left);
    }

    /**
     * Icons are tinted for night mode.
     */
    public boolean isShowRedDot() {
        return true;
    }

    /**
     * The selected icon takes the skin's primary colour.
     */
    public boolean isShowBadge() {
        return false;
    }

    public Drawable getTabIcon(BottomTabType type) {
        // Every tab type gets the same icon; the type is not used.
        return ResourceUtil.getDrawable2(R.drawable.tab_home);
    }

    public Drawable getSelectedTabIcon(BottomTabType type) {
        return ResourceUtil.getDrawable2(R.drawable.tab_home_h);
    }
}
