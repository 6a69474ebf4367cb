/*
 * Parses a disclosure-channel theme from JSON. A null json still yields a ThemeInfo with every
 * field null, so this parser never returns null.
 */
package com.wellatro.news.data.card;

import java.io.Serializable;

import unnamed.JsonObject2;

/**
 * A theme of the disclosure channel: its id, name, image and description.
 */
public class ThemeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each field is read from the key of the same name.
     */
    public String id;
    public String name;
    public String image;
    public String description;

    public static ThemeInfo fromJSON(JsonObject2 json) {
        ThemeInfo info = new ThemeInfo();
        if (json != null) {
            info.id = json.optString("id");
            info.name = json.optString("name");
            info.image = json.optString("image");
            info.description = json.optString("description");
        }
        return info;
    }
}
