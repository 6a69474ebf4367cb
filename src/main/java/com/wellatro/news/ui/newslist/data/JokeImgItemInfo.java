package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * One image of a joke card: its url, size, and whether it is a long image to cut.
 */
public class JokeImgItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imgUrl;
    public PictureSize size;
    /**
     * A stored flag. PictureSize.isNeedCut works the same question out from the dimensions
     * instead.
     */
    public boolean isLongImg;
}
