package com.torbedor.iReader.cache.base;

/**
 * Why VolleyLoader could not load an image.
 */
public class ErrorVolley extends Exception {
    /**
     * VolleyLoader puts the path that gave no image in the message.
     */
    public ErrorVolley(String message) {
        super(message);
    }
}
