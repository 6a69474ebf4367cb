package unnamed;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

/**
 * The skin's bottom tabs: the badge margin, the tint flags and each tab type's icons.
 */
public class BottomTabSkinData {

    public int getLeftMargin() {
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

    /**
     * The video, follow and radio tabs have icons of their own; the other types take the home icon.
     */
    public Drawable getTabIcon(BottomTabType type) {
        switch (type) {
            case VIDEO:
                return ResourceUtil.getDrawable2(R.drawable.tab_video);
            case FOLLOW:
                return ResourceUtil.getDrawable2(R.drawable.tab_follow);
            case FM:
                return ResourceUtil.getDrawable2(R.drawable.tab_fm);
            default:
                return ResourceUtil.getDrawable2(R.drawable.tab_home);
        }
    }

    public Drawable getSelectedTabIcon(BottomTabType type) {
        switch (type) {
            case VIDEO:
                return ResourceUtil.getDrawable2(R.drawable.tab_video_h);
            case FOLLOW:
                return ResourceUtil.getDrawable2(R.drawable.tab_follow_h);
            case FM:
                return ResourceUtil.getDrawable2(R.drawable.tab_fm_h);
            default:
                return ResourceUtil.getDrawable2(R.drawable.tab_home_h);
        }
    }
}
