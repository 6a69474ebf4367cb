package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * A theme a video belongs to ("theme_infos").
 */
public class ThemeVineInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized infos readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    public String name;
    public String fromid;
    public String channelName;
}
