package com.wellatro.news.image;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A network image view that can clip its content to a circle, as for avatars.
 */
public class YdRoundedImageView extends YdNetworkImageView {
    private static final ViewOutlineProvider CIRCLE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The largest circle centred in the view.
            int size = Math.min(view.getWidth(), view.getHeight());
            int left = (view.getWidth() - size) / 2;
            int top = (view.getHeight() - size) / 2;
            outline.setOval(left, top, left + size, top + size);
        }
    };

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
        setOutlineProvider(circular ? CIRCLE : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(circular);
    }

    /**
     * Like setImageUrl(url, sizeType, fullUrl), but with showDefaultWhileLoading false the current
     * picture stays until the new one arrives.
     */
    public void setImageUrl(String url, int sizeType, boolean fullUrl, boolean showDefaultWhileLoading) {
        if (showDefaultWhileLoading) {
            setImageUrl(url, sizeType, fullUrl);
        } else {
            rememberUrl(url);
        }
    }
}
