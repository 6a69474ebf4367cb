package com.wellatro.news.util;

/**
 * Whether the home may show its popup tips.
 */
public class PopupTipsManager {
    private static final PopupTipsManager INSTANCE = new PopupTipsManager();
    private boolean disabledOnHome;

    public static PopupTipsManager getInstance() {
        return INSTANCE;
    }

    public void setDisabledOnHome(boolean disabled) {
        disabledOnHome = disabled;
    }

    public boolean shouldShowHomeTip() {
        return !disabledOnHome;
    }
}
