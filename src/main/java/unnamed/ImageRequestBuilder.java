/*
 * Declares a chainable image-load request: each setter returns a builder, so the options are set
 * in one expression that ends with load.
 */
package unnamed;

import android.widget.ImageView;

import com.wellatro.news.helper.ImageFormat;

/**
 * The options of an image load, set one by one, and its start.
 */
public interface ImageRequestBuilder {
    ImageRequestBuilder setSizeType(int sizeType);

    ImageRequestBuilder setFullUrl(boolean isFullUrl);

    ImageRequestBuilder setCtype(String ctype);

    ImageRequestBuilder setScaleType(ImageView.ScaleType type);

    ImageRequestBuilder setRoundRadius(int radius);

    ImageRequestBuilder setRounded(int corners, int radius);

    ImageRequestBuilder setFormat(ImageFormat format);

    ImageRequestBuilder setSize(int width, int height);

    ImageRequestBuilder setSizeString(String rawSize);

    ImageRequestBuilder setPlaceholderDrawableRes(int placeholderRes);

    ImageRequestBuilder setBackgroundRes(int backgroundRes);

    ImageRequestBuilder setCallback(ProgressListener callback);

    ImageRequestBuilder setResizeMode(int resizeMode);

    /**
     * The target learns of success or failure through the RequestListener hooks that ImageTarget
     * inherits.
     */
    ImageRequestBuilder setTarget(ImageTarget target);

    /**
     * Meant as the last call of a chain; it too returns a builder.
     */
    ImageRequestBuilder load();
}
