package com.torbedor.iReader.cache;

import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * Told on the main thread of an image VolleyLoader loaded, or of its failure.
 */
public interface ImageListener {
    /**
     * isImmediate: the image came from the memory cache, during the call that asked for it.
     */
    void onResponse(ImageContainer container, boolean isImmediate);

    /**
     * Called instead of onResponse when no image could be decoded from the path.
     */
    void onErrorResponse(ErrorVolley error);
}
