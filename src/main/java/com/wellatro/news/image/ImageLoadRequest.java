package com.wellatro.news.image;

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
     * Loads the image at its original size (size type 0).
     */
    public void load() {
        view.setImageUrl(url, 0, fullUrl);
    }
}
