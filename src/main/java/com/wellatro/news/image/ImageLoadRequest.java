package com.wellatro.news.image;

import android.widget.ImageView;

/**
 * One image load for a YdNetworkImageView, built by chained calls and started by load().
 */
public class ImageLoadRequest {
    private final YdNetworkImageView view;
    private final String url;
    private boolean fullUrl;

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
     * Loads the image at its original size (size type 0).
     */
    public void load() {
        view.setImageUrl(url, 0, fullUrl);
    }
}
