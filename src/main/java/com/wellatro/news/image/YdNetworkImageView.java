package com.wellatro.news.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellatro.news.R;

/**
 * The app's image view, which shows a network image or a local drawable.
 */
public class YdNetworkImageView extends ImageView {
    private String imageUrl;
    private int defaultImageResId = R.drawable.yd_image_default;

    public YdNetworkImageView(Context context) {
        super(context);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocalImageDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * Loads the image at url. The size type and the full-url flag are for the network loader; until it is
     * plugged in, the view remembers the url and shows its default picture.
     */
    public void setImageUrl(String url, int sizeType, boolean fullUrl) {
        rememberUrl(url);
        showDefaultImage();
    }

    /**
     * The url of the last load, or null when none was asked for or the default picture replaced it.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Starts a load of url that takes its options from the calls chained on the request.
     */
    public ImageLoadRequest setUrl(String url) {
        return new ImageLoadRequest(this, url);
    }

    /**
     * Makes resId the default picture and shows it in place of any url.
     */
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        imageUrl = null;
        showDefaultImage();
    }

    void rememberUrl(String url) {
        imageUrl = url;
    }

    void showDefaultImage() {
        setImageResource(defaultImageResId);
    }
}
