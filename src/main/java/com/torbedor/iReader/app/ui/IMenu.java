package com.torbedor.iReader.app.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

/**
 * An item of a menu row: its id and its name; and the menu rows of the reader's screens.
 */
public class IMenu {
    /**
     * The ids that tell the two rows' items apart.
     */
    public static final int MENU_ICON_EDIT_ENTER = 1;
    public static final int MENU_ICON_EDIT_REELECT = 2;
    public final int mId;
    public final String mName;

    public IMenu(int id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * The avatar editor's row that takes the crop.
     */
    public static ArrayList<IMenu> initIconEditEnter() {
        ArrayList<IMenu> items = new ArrayList<>();
        // The name comes from the app's resources through APP, so the app context must be set.
        items.add(new IMenu(MENU_ICON_EDIT_ENTER, APP.getString(R.string.upload_icon_edit_enter)));
        return items;
    }

    /**
     * The avatar editor's row that picks another photo.
     */
    public static ArrayList<IMenu> initIconEditReelect() {
        ArrayList<IMenu> items = new ArrayList<>();
        items.add(new IMenu(MENU_ICON_EDIT_REELECT, APP.getString(R.string.upload_icon_edit_reelect)));
        return items;
    }
}
