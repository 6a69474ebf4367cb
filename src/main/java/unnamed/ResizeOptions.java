package unnamed;

import android.widget.ImageView;

/**
 * How a loaded picture is fitted to its view: the scale type, and the resize mode (0 fits the view, 1 keeps the
 * picture's own size).
 */
public class ResizeOptions {
    public final ImageView.ScaleType scaleType;
    public final int resizeMode;

    private ResizeOptions(Builder builder) {
        scaleType = builder.scaleType;
        resizeMode = builder.resizeMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        ImageView.ScaleType scaleType;
        /**
         * Defaults to 0, fitting the view, when setResizeMode is not called. The scale type
         * defaults to null.
         */
        int resizeMode;

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setResizeMode(int resizeMode) {
            this.resizeMode = resizeMode;
            return this;
        }

        public ResizeOptions build() {
            // The options copy the builder's values now, so later builder changes don't reach
            // them.
            return new ResizeOptions(this);
        }
    }
}
