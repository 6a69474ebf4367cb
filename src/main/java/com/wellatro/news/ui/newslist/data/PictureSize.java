package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * An image's size and type (1 is a GIF, 0 a still image).
 */
public class PictureSize implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A still image more than this many times as tall as it is wide is cut to show.
     */
    private static final int LONG_IMAGE_RATIO = 3;

    public int width;
    public int height;
    public int type;

    public boolean isNeedCut() {
        // For example, width 100 and height 301 is cut, but height 300 is not, because the height
        // must be more than 3 times the width. A GIF, or a width of 0 or less, is never cut.
        return type != 1 && width > 0 && height > width * LONG_IMAGE_RATIO;
    }
}
