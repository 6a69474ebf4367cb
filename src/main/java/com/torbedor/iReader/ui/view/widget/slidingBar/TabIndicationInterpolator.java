package com.torbedor.iReader.ui.view.widget.slidingBar;

/**
 * How a tab strip's indicator moves between tabs.
 */
public abstract class TabIndicationInterpolator {
    /**
     * Speeds up leaving a tab and slows down reaching the next.
     */
    public static class AccelerateDecelerateTabInterpolator extends TabIndicationInterpolator {
    }
}
