/*
 * Draws a horizontal row of totalCount marks, dots or rounded bars, each in a cell itemWidth wide,
 * with the mark at currentIndex in the selected colour. Setters take dp, convert it through dp()
 * and redraw. Setters that change the measured size (cell size, spacing, count) also request
 * layout. onMeasure and onDraw share rowWidth(), so the wanted width and the drawn row agree; the
 * row is centred in the padded area or pushed against the right padding.
 */
package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator: one mark per page in a row, the current page's in the selected colour. Sizes are
 * given in dp.
 */
public class IndicatorView extends View {
    /** Shape 0 draws dots. */
    private static final int SHAPE_CIRCLE = 0;
    /** Shape 1 draws bars with rounded ends. */
    private static final int SHAPE_BAR = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixels per dp, read once at construction; dp() multiplies by it.
     */
    private final float density;
    private int itemWidth;
    private int itemHeight;
    /**
     * Height of the drawn mark, clamped to itemHeight at draw time.
     */
    private int innerHeight;
    private int spacing;
    /**
     * Any value other than SHAPE_BAR draws circles.
     */
    private int shape = SHAPE_CIRCLE;
    private boolean alignRight;
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x80FFFFFF;
    private int totalCount;
    /**
     * Not checked against totalCount; an index outside 0 to totalCount-1 leaves every mark in the
     * normal colour.
     */
    private int currentIndex;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        itemWidth = dp(6);
        itemHeight = dp(6);
        innerHeight = itemHeight;
        spacing = dp(6);
    }

    /**
     * The size of each mark's cell.
     */
    public void setSize(int width, int height) {
        // Changes only the cell; the mark height keeps its value and is clamped to the new cell
        // height when drawn.
        itemWidth = dp(width);
        itemHeight = dp(height);
        requestLayout();
        invalidate();
    }

    /**
     * The height of the mark drawn in each cell: a dot's diameter, or a bar's thickness.
     */
    public void setInnerCircleHeight(int height) {
        // Only redraws, because measuring uses itemHeight, not this value.
        innerHeight = dp(height);
        invalidate();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * The space between two marks.
     */
    public void setPadding(int spacing) {
        this.spacing = dp(spacing);
        requestLayout();
        invalidate();
    }

    /**
     * Whether the row sits at the right edge of the view; otherwise it is centred.
     */
    public void setAlignRight(boolean alignRight) {
        // No relayout, because the measured width does not depend on alignment.
        this.alignRight = alignRight;
        invalidate();
    }

    public void setColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        // Only redraws, because the size does not change.
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding plus the row width and one cell height; resolveSize then caps this under AT_MOST
        // or replaces it under EXACTLY.
        int width = getPaddingLeft() + rowWidth() + getPaddingRight();
        int height = getPaddingTop() + itemHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalCount <= 0) {
            return;
        }
        // With a 100 px view, no padding and a 60 px row, the centred start is (100-60)/2 = 20 and
        // the right-aligned start is 100-60 = 40. A row wider than the view gives a negative
        // start, and the ends are clipped.
        float left = alignRight
                ? getWidth() - getPaddingRight() - rowWidth()
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The drawn thickness, never taller than the cell.
        float mark = Math.min(innerHeight, itemHeight);
        for (int i = 0; i < totalCount; i++) {
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            if (shape == SHAPE_BAR) {
                // A bar fills the cell's width and is mark tall; a corner radius of half the mark
                // makes its ends semicircles.
                rect.set(left, centerY - mark / 2, left + itemWidth, centerY + mark / 2);
                canvas.drawRoundRect(rect, mark / 2, mark / 2, paint);
            } else {
                // A dot is centred in its cell; its diameter is the smaller of mark and cell
                // width, so it fits a narrow cell.
                canvas.drawCircle(left + itemWidth / 2f, centerY, Math.min(mark, itemWidth) / 2, paint);
            }
            // Advance one cell plus one gap; gaps fall only between marks, matching rowWidth().
            left += itemWidth + spacing;
        }
    }

    private int rowWidth() {
        // At density 2 with the defaults, 3 marks of 12 px and 2 gaps of 12 px give 3*12 + 2*12 =
        // 60 px; a zero or negative count gives 0.
        return totalCount <= 0 ? 0 : totalCount * itemWidth + (totalCount - 1) * spacing;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, 5 dp is 7.5 and becomes 8.
        return Math.round(value * density);
    }
}
