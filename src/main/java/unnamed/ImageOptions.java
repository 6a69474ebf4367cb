/*
 * The Builder collects the values and build wraps them; the getters read straight from that
 * builder, and any value never set comes back null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * What an image view shows around a load: the placeholder while it loads, the error picture when it fails, the
 * fallback for no url, the background, and the placeholder's scale type.
 */
public class ImageOptions {
    /**
     * The built options keep a reference to the builder rather than copies, so setting a value on
     * the builder after build also changes what these getters return, and two builds from one
     * builder share their values.
     */
    private final Builder builder;

    private ImageOptions(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Drawable getPlaceholder() {
        return builder.placeholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return builder.errorDrawable;
    }

    public Drawable getFallbackDrawable() {
        return builder.fallbackDrawable;
    }

    public Drawable getBackground() {
        return builder.backgroundDrawable;
    }

    public ImageView.ScaleType getScaleType() {
        return builder.scaleType;
    }

    /**
     * Each setter returns the builder for chaining; a setter called twice keeps the last value.
     */
    public static class Builder {
        Drawable placeholderDrawable;
        Drawable errorDrawable;
        Drawable fallbackDrawable;
        Drawable backgroundDrawable;
        ImageView.ScaleType scaleType;

        public Builder setPlaceholder(Drawable placeholder) {
            placeholderDrawable = placeholder;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder setFallbackDrawable(Drawable fallbackDrawable) {
            this.fallbackDrawable = fallbackDrawable;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * Can be called repeatedly and checks nothing, so an empty builder gives options whose
         * getters all return null.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
