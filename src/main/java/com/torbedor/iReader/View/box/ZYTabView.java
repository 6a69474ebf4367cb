/*
 * Lays out one centred TextView per string resource in equal-width columns, then draws an optional
 * divider along the bottom and a sliding indicator under the tabs. buildTab creates the labels and
 * gives the label at selectedIndex the selected colour; setIndexSelected later moves that colour
 * to another label. updateSelectDive stores a position and a fractional offset, which dispatchDraw
 * uses to place the indicator between the current tab and the next. setOnTabClickedListener only
 * wires labels that already exist, so it must follow buildTab.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.slidingBar.TabIndicationInterpolator;

/**
 * 标签栏，底部带随滑动移动的指示条；
 */
public class ZYTabView extends FrameLayout {

    /**
     * Index of the label coloured as selected; it is kept apart from selectedPosition, which only
     * places the indicator.
     */
    private int selectedIndex = 0;

    private int tabCount = 0;

    /**
     * Size in sp, applied only inside buildTab, so setTabTextSize and the colour setters must be
     * called before buildTab to affect the labels it creates.
     */
    private float tabTextSize = 15;

    private int unselectedColor;
    private int selectedColor;
    /**
     * A value of 0 means no divider line; divLength is the divider's thickness in pixels.
     */
    private int divColor = 0;
    private int divLength = 1;
    /**
     * divWidth is the indicator width, and divOffset (2 dp) is its height above the bottom edge.
     */
    private int divWidth ;
    private int divOffset;

    private Paint divPaint;
    private Paint selectPaint;

    /**
     * Fraction from 0 to 1 of the way from the tab at selectedPosition toward the next one.
     */
    private float slideOffset = 0;
    private TabIndicationInterpolator slidingBarStyle = new TabIndicationInterpolator.AccelerateDecelerateTabInterpolator();

    private int selectedPosition = 0;

    private RectF divRect = new RectF();

    public ZYTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        unselectedColor = APP.getResources().getColor(R.color.color_common_text_primary);
        selectedColor = Util.getNightColor(APP.getResources().getColor(R.color.color_common_text_accent));
        divWidth = APP.getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_line_width);
        initPaints(context);
    }

    public ZYTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unselectedColor = APP.getResources().getColor(R.color.color_common_text_primary);
        selectedColor = Util.getNightColor(APP.getResources().getColor(R.color.color_common_text_accent));
        divWidth = APP.getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_line_width);
        initPaints(context);
    }

    public ZYTabView(Context context) {
        super(context);
        unselectedColor = APP.getResources().getColor(R.color.color_common_text_primary);
        selectedColor = Util.getNightColor(APP.getResources().getColor(R.color.color_common_text_accent));
        divWidth = APP.getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_line_width);
        initPaints(context);
    }

    private void initPaints(Context context) {
        divOffset = Util.dipToPixel(APP.getAppContext(), 2);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(selectedColor);
    }

    private TextView[] tabViews;

    /**
     * Posts a redraw for the next animation frame, so calls made while scrolling are grouped into
     * one frame.
     */
    public void updateSelectDive(int position, float offset){
        selectedPosition = position;
        slideOffset = offset;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void buildTab(int[] ids) {
        // Null or empty input leaves the current tabs unchanged.
        if (ids == null || ids.length == 0) return;
        tabCount = ids.length;
        tabViews = new TextView[tabCount];
        Context context = getContext();
        TextView textView = null;
        for (int i = 0; i < tabCount; i++) {
            textView = new TextView(context);
            tabViews[i] = textView;
            textView.setText(ids[i]);
            textView.setTextSize(tabTextSize);
            if (selectedIndex == i) {
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(unselectedColor);
            }
            // Labels take at most 6 ems on one line, and longer text is shortened in the middle.
            textView.setMaxEms(6);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bg_water_wave_rectangle);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(textView, lp);

        }
    }


    /**
     * Only labels coloured later, by buildTab or setIndexSelected, pick this up; the indicator
     * keeps the colour of selectPaint.
     */
    public void setSelectedTabColor(int color) {
        this.selectedColor = color;
    }

    public void setSelectPaintColor(int color){
        selectPaint.setColor(color);
    }

    public void setTabTextSize(int textSize) {
        this.tabTextSize = textSize;
    }

    public void setUnSelectedTabColor(int color) {
        this.unselectedColor = color;
    }
    public void setSelectDivWith(int with){
        this.divWidth = with;
    }

    OnHeadTabClickedListener tabClickListener;

    public interface OnHeadTabClickedListener {
        public void onTabClicked(int index, View v);
    }

    public void setOnTabClickedListener(OnHeadTabClickedListener listener) {
        this.tabClickListener = listener;
        if (tabViews != null) {
            // Each label stores its own index as a tag, and the shared click code reads it back;
            // the listener field is read at click time, so replacing it takes effect without
            // rewiring.
            int currId = 0;
            for (int i = 0; i < tabCount; i++) {
                currId = i;
                tabViews[i].setTag(R.id.tag_key, currId);
                tabViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag(R.id.tag_key);
                        if (tabClickListener != null) {
                            tabClickListener.onTabClicked(index, v);
                        }
                    }
                });
            }
        }
    }

    public void setDivColor(int color) {
        this.divColor = color;
        // A divider paint is made only for a non-zero colour; 0 turns the divider off in
        // dispatchDraw.
        if (divColor != 0) {
            divPaint = new Paint();
            divPaint.setColor(color);
        }
    }

    public void setIndexSelected(int index) {
        if (this.selectedIndex == index)
            return;
        // Relies on buildTab having created the labels and on both indices being in range.
        tabViews[selectedIndex].setTextColor(unselectedColor);
        this.selectedIndex = index;
        tabViews[selectedIndex].setTextColor(selectedColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (divColor != 0) {

            if (divPaint == null) {
                divPaint = new Paint();
                divPaint.setColor(divColor);
            }
            canvas.drawRect(0, getMeasuredHeight() - divLength, getWidth(), getMeasuredHeight(), divPaint);
        }


        View currentView = getChildAt(selectedPosition);
        // Centres the indicator under the tab. Example: left 200, width 180, divWidth 60 gives 200
        // - (60 - 180) / 2 = 260, so it spans 260..320 around the tab centre at 290.
        int currentLeft = currentView.getLeft() - ((divWidth - currentView.getWidth()) / 2) ;
        int offESet = 0;

        // The last tab has no neighbour to slide toward, so the indicator stays at its centred
        // spot.
        if(selectedPosition < getChildCount() - 1 ){
            View nextView = getChildAt(selectedPosition + 1);
            int nextLeft = nextView.getLeft() - ((divWidth - nextView.getWidth()) / 2) ;
            int distance = nextLeft -  currentLeft;
            // Example: currentLeft 260, nextLeft 620 and slideOffset 0.25 give 260 + 360 * 0.25 =
            // 350.
            offESet = (int)(currentLeft + distance * slideOffset);
        }else {
            offESet = currentLeft;
        }

        divRect.set(offESet,getMeasuredHeight() - divOffset,offESet + divWidth,getMeasuredHeight());
        canvas.drawRoundRect(divRect, 3, 3, selectPaint);
    }

    public void setDivLenght(int length){
        this.divLength = length;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int height = getMeasuredHeight();
        // Relies on buildTab having set tabCount. Integer division spreads the width evenly: 1080
        // px over 3 tabs gives 360 px each, and any remainder is left empty at the right.
        int width = getMeasuredWidth() / tabCount;
        int left = 0;
        for (int i = 0; i < tabCount; i++) {
            // The right edge argument advances left to the next column, and the top centres each
            // label vertically while the bottom stretches to the full height.
            tabViews[i].layout(left, (height - tabViews[i].getMeasuredHeight()) / 2,
                    left += width, height);
        }
    }
}
