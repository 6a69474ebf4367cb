package com.wellatro.news.data;

import java.io.Serializable;

/**
 * One quality of a video ("video_urls"): its url and size, and whether it is the default.
 */
public class VideoSource implements Serializable {
    private static final long serialVersionUID = 1L;

    public int quality;
    /**
     * Nothing here ensures that exactly one source of a video is the default.
     */
    public boolean isDefault;
    public long size;
    public String url;
}
