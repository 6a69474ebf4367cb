/*
 * Filled by Gson: each field's SerializedName gives its JSON key, so nikeName is read from
 * "nickname", whatever the field is called.
 */
package com.wellatro.news.ui.newslist.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The author of user-made content ("author_info").
 */
public class UgcInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("nickname")
    public String nikeName;
    @SerializedName("profile")
    public String profile;
    @SerializedName("utk")
    public String utk;
}
