package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * The dialogs and floats that the reader's cloud configuration names for its pages. No cloud configuration is had
 * here, so no page has one: each check logs the page and shows nothing.
 */
public class GlobalDialogMgr {
    /**
     * Built when the class loads; there is only ever this one instance.
     */
    private static final GlobalDialogMgr INSTANCE = new GlobalDialogMgr();

    public static GlobalDialogMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs the page and key; it shows nothing, whatever is passed.
     */
    public void checkToShowDialog(String page, String key) {
        LOG.I("GlobalDialogMgr", "no dialog for " + page + " " + key);
    }

    /**
     * Like checkToShowDialog, this only logs, and the fragment is left as it is.
     */
    public void checkToShowFloat(BaseFragment fragment, String page, String key, boolean show) {
        LOG.I("GlobalDialogMgr", "no float for " + page + " " + key);
    }
}
