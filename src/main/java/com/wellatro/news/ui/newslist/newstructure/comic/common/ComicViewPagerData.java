package com.wellatro.news.ui.newslist.newstructure.comic.common;

import java.io.Serializable;

/**
 * A page of a comic pager: its kind (which page it is), the title its tab shows, the id of what it lists (a board's
 * channel) and its extra data.
 */
public class ComicViewPagerData implements Serializable {
    /**
     * A fixed id keeps saved pages readable across builds while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public final String kind;
    public final String name;
    public final String id;
    /**
     * Must itself be serializable, or serializing the page fails.
     */
    public final Serializable extra;

    public ComicViewPagerData(String kind, String name, String id, Serializable extra) {
        this.kind = kind;
        this.name = name;
        this.id = id;
        this.extra = extra;
    }
}
