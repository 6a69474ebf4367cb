package com.wellatro.news.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellatro.news.R;

import unnamed.ImageRequestBuilder2;
import unnamed.RoundedViewHelper;

/**
 * The app's image view, which shows a network image or a local drawable. A network image is loaded through
 * ImageRequestBuilder2 and the app's image loader, with the default picture while it loads and when it fails; the
 * view's shape and stroke are its RoundedViewHelper's.
 */
public class YdNetworkImageView extends ImageView {
    private String imageUrl;
    private int defaultImageResId = R.drawable.yd_image_default;
    protected final RoundedViewHelper shapeHelper;

    public YdNetworkImageView(Context context) {
        this(context, null);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeHelper = new RoundedViewHelper(context, this);
    }

    public void setLocalImageDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * Loads the image at url: sizeType picks the size the CDN serves, fullUrl takes the url as it is.
     */
    public void setImageUrl(String url, int sizeType, boolean fullUrl) {
        load(url, sizeType, fullUrl, true);
    }

    /**
     * With withDefault false, no default picture shows while the image loads.
     */
    void load(String url, int sizeType, boolean fullUrl, boolean withDefault) {
        request(url, sizeType, fullUrl, withDefault).load();
    }

    /**
     * The request of such a load, not yet started.
     */
    ImageRequestBuilder2 request(String url, int sizeType, boolean fullUrl, boolean withDefault) {
        imageUrl = url;
        ImageRequestBuilder2 request = new ImageRequestBuilder2();
        request.attachTo(this);
        request.setUrl(url);
        request.setSizeType(sizeType).setFullUrl(fullUrl).setPlaceholderDrawableRes(withDefault ? defaultImageResId : 0);
        return request;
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
        setImageResource(defaultImageResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shapeHelper.clipCanvas(canvas);
        super.onDraw(canvas);
        shapeHelper.draw(canvas);
    }
}
