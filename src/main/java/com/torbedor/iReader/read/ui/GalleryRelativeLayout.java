/*
 * Relative layout that draws, after its children and only when the indicator is enabled, a small
 * translucent rounded box in the bottom-left corner holding a "current / total" page label.
 * GalleryManager enables it only for the inline frame gallery.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

public class GalleryRelativeLayout extends RelativeLayout {
    private Paint paint;
    private boolean showIndicator;
    private int indicatorTextX = Util.dipToPixel(getContext(), 30);
    private int indicatorMarginBottom = Util.dipToPixel(getContext(), 20);
    private int indicatorPadding = Util.dipToPixel(getContext(), 10);
    private int indicatorWidth = Util.dipToPixel(getContext(), 50);
    private int indicatorTextSize = Util.sp2px(getContext(), 12);
    private int totalPages, currentPage;

    public GalleryRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    public GalleryRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public GalleryRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public void setShowIndicator(boolean shown) {
        showIndicator = shown;
    }

    /**
     * Neither setter invalidates, so new values appear on the next draw.
     */
    public void setPage(int currentPage, int totalPages) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showIndicator) {
            paint.setColor(0x55000000);
            // The box spans 10dp to 50dp horizontally and sits between 30dp and 10dp above the
            // bottom. indicatorTextX serves both as the box's top offset and as the label's
            // horizontal centre.
            RectF rectF = new RectF(indicatorPadding, this.getHeight() - indicatorTextX, indicatorWidth, this.getHeight() - indicatorPadding);
            canvas.drawRoundRect(rectF, indicatorPadding, indicatorPadding, paint);

            TextPaint indicatorTextPaint = new TextPaint();
            indicatorTextPaint.setColor(getResources().getColor(R.color.white));
            indicatorTextPaint.setTextSize(indicatorTextSize);
            String text = currentPage + " / " + totalPages;
            // The label's width is the sum of its per-character advances and is used to centre it.
            float[] widths = new float[text.length()];
            indicatorTextPaint.getTextWidths(text, widths);
            float textwidth = 0;
            for (float f :
                    widths) {
                textwidth += f;
            }
            float textheight = Math.abs(indicatorTextPaint.ascent()) + indicatorTextPaint.descent();
            // The baseline puts the label's vertical centre 20dp above the bottom, the middle of
            // the box, and its horizontal centre at 30dp, also the middle of the box.
            canvas.drawText(text, indicatorTextX - textwidth / 2, this.getHeight() - indicatorMarginBottom - textheight / 2 + Math.abs(indicatorTextPaint.ascent()), indicatorTextPaint);
        }
    }
}
