package com.wellatro.news.data;

/**
 * A channel group: the home's tabs and the channels filed under them.
 */
public class Group {
    public static final String FROMID_SHORTVIDEO = "g_shortvideo";

    public String id;
    public String fromId;
    public String name;
}
