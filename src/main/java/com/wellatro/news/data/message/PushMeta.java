package com.wellatro.news.data.message;

import java.io.Serializable;

/**
 * What a push that opened a card carried.
 */
public class PushMeta implements Serializable {
    /**
     * No fields. The fixed id keeps saved instances readable if compatible fields are added.
     */
    private static final long serialVersionUID = 1L;
}
