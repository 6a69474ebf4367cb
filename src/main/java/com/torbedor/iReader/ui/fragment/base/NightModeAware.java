package com.torbedor.iReader.ui.fragment.base;

/**
 * A container that can hold back its children's redraws while night mode is switched.
 */
public interface NightModeAware {
    /**
     * The redraws are held back while blocked is true.
     */
    void setInvalidateBlocked(boolean blocked);
}
