/*
 * Carries the settings for loading one image. The chained Builder setters collect a URL with its
 * format, size type, custom size, content type and full-URL flag, a local file, or a resource id.
 * build wraps the Builder itself, and each getter reads straight from it.
 */
package unnamed;

import com.wellatro.news.helper.ImageFormat;

import java.io.File;

/**
 * Where an image comes from: its url (and how the CDN url is built from it), a local file, or a drawable resource.
 */
public class PlaceholderOptions {
    /**
     * The options share this Builder rather than copying it, so setting a field on the Builder
     * after build also changes what these getters return.
     */
    private final Builder builder;

    private PlaceholderOptions(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return builder.url;
    }

    public ImageFormat getFormat() {
        return builder.format;
    }

    public int getSizeType() {
        return builder.sizeType;
    }

    public String getCtype() {
        return builder.ctype;
    }

    public boolean isFullUrl() {
        return builder.fullUrl;
    }

    public String getCustomSize() {
        return builder.customSize;
    }

    public File getFile() {
        return builder.file;
    }

    /**
     * Returns the id given to setUrlResId, or 0 when none was set.
     */
    public int getPlaceholderRes() {
        return builder.urlResId;
    }

    /**
     * Unset fields keep Java defaults: null for references, 0 for sizeType and urlResId, false for
     * fullUrl.
     */
    public static class Builder {
        String url;
        ImageFormat format;
        boolean noWebp;
        int sizeType;
        String customSize;
        boolean fullUrl;
        File file;
        String ctype;
        int urlResId;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFormat(ImageFormat format) {
            this.format = format;
            return this;
        }

        public Builder setSizeType(int sizeType) {
            this.sizeType = sizeType;
            return this;
        }

        public Builder setCustomSize(String customSize) {
            this.customSize = customSize;
            return this;
        }

        public Builder setFullUrl(boolean fullUrl) {
            this.fullUrl = fullUrl;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setCtype(String ctype) {
            this.ctype = ctype;
            return this;
        }

        public Builder setUrlResId(int urlResId) {
            this.urlResId = urlResId;
            return this;
        }

        /**
         * Each call returns a new options object over the same Builder, so two objects built from
         * it always read the same values.
         */
        public PlaceholderOptions build() {
            return new PlaceholderOptions(this);
        }
    }
}
