package unnamed;

import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

/**
 * One tab of the home's bottom bar, as the tab list gives it.
 */
public class BottomTabData {
    public String id;
    public String title;
    public String category;
    public int sortOrder;
    /**
     * NONE until the tab list gives a type, so an unset tab's type is not null.
     */
    public BottomTabType type = BottomTabType.NONE;
}
