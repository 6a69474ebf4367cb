package com.wellatro.news.util;

/**
 * Whether the home may show its popup tips.
 */
public class PopupTipsManager {
    /**
     * One instance, so the flags hold for the whole process.
     */
    private static final PopupTipsManager INSTANCE = new PopupTipsManager();
    private boolean disabledOnHome;
    private boolean suppressed;

    public static PopupTipsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Suppresses the popup tips, as when an article offers a channel the user has not got.
     */
    public void setSuppressFlag(boolean suppress) {
        suppressed = suppress;
    }

    public void setDisabledOnHome(boolean disabled) {
        disabledOnHome = disabled;
    }

    /**
     * Tips show only while neither flag is set; each flag stays until its own setter clears it.
     */
    public boolean shouldShowHomeTip() {
        return !disabledOnHome && !suppressed;
    }
}
