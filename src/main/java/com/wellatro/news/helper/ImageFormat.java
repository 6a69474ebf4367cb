package com.wellatro.news.helper;

/**
 * The picture formats the image CDN serves; value is the format's prefix of the size parameter.
 */
public enum ImageFormat {
    /**
     * Each value ends in "_" so the size can follow directly.
     */
    JPEG("jpeg_"), WEBP("webp_"), GIF("gif_");

    public final String value;

    ImageFormat(String value) {
        this.value = value;
    }
}
