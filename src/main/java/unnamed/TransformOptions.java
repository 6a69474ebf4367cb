package unnamed;

/**
 * How a loaded picture is rounded: whether it is, the corner radius, and which corners (the codes of
 * RoundedViewHelper: 0 all, 1 bottom, 2 left, 3 top, 4 right).
 */
public class TransformOptions {
    public final boolean rounding;
    public final int radius;
    public final int corners;

    /**
     * Copies the builder's values, so later builder changes do not reach this object.
     */
    private TransformOptions(Builder builder) {
        rounding = builder.rounding;
        radius = builder.radius;
        corners = builder.corners;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        boolean rounding;
        int radius;
        /**
         * Defaults: no rounding, radius 0, corners 0 (all).
         */
        int corners;

        public Builder setRounding(boolean rounding) {
            this.rounding = rounding;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setCorners(int corners) {
            this.corners = corners;
            return this;
        }

        public TransformOptions build() {
            return new TransformOptions(this);
        }
    }
}
