package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * One image of a jike card: its url, size, and type (1 GIF, 2 a long image to cut, 0 other).
 */
public class JikeImgItemInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    public String originalUrl;
    public PictureSize size;
    public int type;
}
