/*
 * Holds one interest the user can pick as three strings, each set only through its setter, and
 * serializes them together under a fixed serialVersionUID.
 */
package com.wellatro.news.data;

import java.io.Serializable;

/**
 * An interest the user can pick.
 */
public class InterestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
