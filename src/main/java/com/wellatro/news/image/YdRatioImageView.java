package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image view for banners, drawn with the default thin stroke round its edge unless the stroke width is 0.
 */
public class YdRatioImageView extends YdNetworkImageView {
    public YdRatioImageView(Context context) {
        this(context, null);
    }

    public YdRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeHelper.setStrokeColorList(null).setStrokeWidth(shapeHelper.getDefaultStrokeWidth());
    }

    /**
     * The stroke width in pixels; 0 draws no stroke.
     */
    public void setStrokeWidth(int strokeWidth) {
        shapeHelper.setStrokeWidthAndInvalidate(strokeWidth);
    }
}
