package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * A partner video promotion ("youku_prmt") of a video card.
 */
public class YoukuVideoCard implements Serializable {
    /**
     * A fixed serialVersionUID keeps a serialized promotion readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    public String cover;
    public String duration;
    public String h5;
    public String urlIos;
    public String title;
    public String urlAndroid;
    public String h5_inline;
    public String urlAndroid_inline;
}
