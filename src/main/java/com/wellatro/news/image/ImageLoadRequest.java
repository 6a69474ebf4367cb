package com.wellatro.news.image;

import android.widget.ImageView;

import unnamed.ImageLoadCallback;
import unnamed.ImageRequestBuilder2;

/**
 * One image load for a YdNetworkImageView, built by chained calls and started by load().
 */
public class ImageLoadRequest {
    private final YdNetworkImageView view;
    private final String url;
    private boolean fullUrl;
    private int sizeType;
    private boolean customSizeMode;
    private ImageLoadCallback callback;

    ImageLoadRequest(YdNetworkImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    /**
     * Whether the url is a full url, loaded as it is, rather than a path on the image CDN.
     */
    public ImageLoadRequest withOption(boolean fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    /**
     * Crop: the picture fills the view, cut to its shape (centre crop); else it is fitted inside it.
     */
    public ImageLoadRequest setCrop(boolean crop) {
        // Applied to the view now, not at load(), so it holds even if load() is never called.
        view.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return this;
    }

    /**
     * Starts the load, as load() does.
     */
    public void build() {
        load();
    }

    /**
     * The size the CDN serves (ImageUrlBuilder's size types; 0, the default, is the original size).
     */
    public ImageLoadRequest setImageSizeType(int sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    /**
     * With true, the CDN is asked for the picture at the view's own size once the view has one (else at the size
     * type).
     */
    public ImageLoadRequest setCustomSizeMode(boolean customSizeMode) {
        this.customSizeMode = customSizeMode;
        return this;
    }

    /**
     * Told the drawable the load gives.
     */
    public ImageLoadRequest setLoadCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load() {
        // All options are read only here, so setters called after load() do not change this load.
        ImageRequestBuilder2 request = view.request(url, sizeType, fullUrl, true);
        // Width and height are 0 before layout. Then the request keeps the size type given by
        // setImageSizeType.
        if (customSizeMode && view.getWidth() > 0 && view.getHeight() > 0) {
            request.setSizeType(5).setSize(view.getWidth(), view.getHeight());
        }
        // No target is set without a callback.
        if (callback != null) {
            request.setTarget(callback);
        }
        request.load();
    }
}
