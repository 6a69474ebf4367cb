package com.wellatro.news.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.wellatro.news.R;

/**
 * A network image view for banners, drawn with a thin stroke round its edge unless the stroke width is 0.
 */
public class YdRatioImageView extends YdNetworkImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YdRatioImageView(Context context) {
        this(context, null);
    }

    public YdRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.yd_image_stroke));
        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.yd_image_stroke_width));
    }

    /**
     * The stroke width in pixels; 0 draws no stroke.
     */
    public void setStrokeWidth(int strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = strokePaint.getStrokeWidth();
        if (width > 0) {
            // The stroke is centred on its path, so the path is inset by half the width to stay inside.
            float half = width / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
