package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image view that can clip its content to a circle, as for avatars.
 */
public class YdRoundedImageView extends YdNetworkImageView {
    public YdRoundedImageView(Context context) {
        super(context);
    }

    public YdRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircular(boolean circular) {
        shapeHelper.setCircleAndRefresh(circular);
    }

    /**
     * Like setImageUrl(url, sizeType, fullUrl), but with showDefaultWhileLoading false no default picture shows
     * while the image loads.
     */
    public void setImageUrl(String url, int sizeType, boolean fullUrl, boolean showDefaultWhileLoading) {
        load(url, sizeType, fullUrl, showDefaultWhileLoading);
    }
}
