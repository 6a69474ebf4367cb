package com.wellatro.news.data.blacklist;

import java.io.Serializable;

/**
 * A user the reader has blocked, known by the user's utk. A user blocked here stays dirty until the server has
 * taken the change.
 */
public class BlacklistUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Final: the entry's user never changes.
     */
    private final String utk;
    /**
     * Starts true, so every new entry counts as not yet sent.
     */
    private boolean dirty = true;

    public BlacklistUser(String utk) {
        this.utk = utk;
    }

    public String getUtk() {
        return utk;
    }

    public boolean isDirty() {
        return dirty;
    }
}
