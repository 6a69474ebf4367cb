/*
 * Draws a page counter such as 3 / 12, centred across the screen width. The current page uses the
 * primary text colour, and the separator and total use the tertiary colour, both at 14 sp.
 * Positions are computed only in setPages, so it must be called before the view is drawn and again
 * whenever the numbers change.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

/**
 * 页码
 */
public class PagerTextView extends View {
    private static final int TEXT_SIZE = 14;

    private static final String SEPARATOR = " / ";
    private Paint textPaint;
    private Paint separatorPaint;
    private int screenWidth;
    private float totalWidth;
    private String[] pages;
    private float startX;
    private float separatorX;
    private float ascent;

    public PagerTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public PagerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public PagerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.pages = new String[2];
        this.screenWidth = DeviceInfor.DisplayWidth();

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.getResources().getColor(R.color.color_common_text_primary));
        this.textPaint.setTextSize(Util.sp2px(context, TEXT_SIZE));

        this.separatorPaint = new Paint();
        this.separatorPaint.setAntiAlias(true);
        this.separatorPaint.setStyle(Paint.Style.FILL);
        this.separatorPaint.setColor(this.getResources().getColor(R.color.color_common_text_tertiary));
        this.separatorPaint.setTextSize(Util.sp2px(context, TEXT_SIZE));

    }

    public void setPages(String[] pages) {
        this.pages = pages;
        // 计算位置，整体居中
        this.totalWidth = this.textPaint.measureText(this.pages[0] + SEPARATOR + this.pages[1]);
        this.startX = (this.screenWidth - this.totalWidth) / 2;
        this.separatorX = this.startX + this.textPaint.measureText(this.pages[0]);
        this.ascent = this.textPaint.ascent();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // ascent is negative, so -ascent places the baseline just low enough for the tops of the
        // glyphs to touch the view's top edge.
        canvas.drawText(pages[0], startX, -ascent, textPaint);
        canvas.drawText(SEPARATOR + pages[1], separatorX, -ascent, separatorPaint);

    }
}
