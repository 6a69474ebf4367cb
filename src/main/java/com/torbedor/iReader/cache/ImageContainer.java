package com.torbedor.iReader.cache;

import android.graphics.Bitmap;

/**
 * An image VolleyLoader loaded, with the key it was asked for.
 */
public class ImageContainer {
    public final Bitmap mBitmap;
    /**
     * The path that was asked for, also its memory cache key.
     */
    public final String mCacheKey;

    public ImageContainer(Bitmap bitmap, String cacheKey) {
        mBitmap = bitmap;
        mCacheKey = cacheKey;
    }
}
