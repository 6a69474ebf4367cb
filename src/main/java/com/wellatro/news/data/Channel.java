package com.wellatro.news.data;

import java.io.Serializable;

/**
 * A news channel.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
}
