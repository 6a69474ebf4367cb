/*
 * Shows a capped number of picture views in a pattern chosen by item count and showStyle. The
 * patterns are a single sized image, a big image with two small ones stacked beside it (style 2,
 * three items), a two-by-two block (style 0, four items), or a grid of square cells. setData sizes
 * the child list from a reusable view pool, takes rows and columns from computeGrid, and binds
 * children through the subclass hooks. onMeasure stores cell sizes in fields that layoutChildren
 * reads, so layout depends on the last measure, and child clicks reach a ChildClickListener with
 * their index.
 */
package com.wellatro.customwidgets.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.widget.YdViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一到多张图片，根据图片状态显示不同风格和排列
 * 支持夜间模式
 */
public abstract class YdPicContainer<T, V extends View> extends YdViewGroup {

    /**
     * Pixel spacing between neighbouring cells, used both across and down.
     */
    private int gap;
    /**
     * The singleImgSize attribute value is overwritten in onMeasure's one-item branch before
     * layout reads it.
     */
    private int singleWidth; // 单张图的实际宽
    private int singleHeight;
    /**
     * Both values come from computeGrid in setData and drive the general grid branch of measuring
     * and layout.
     */
    private int rowCount = 1;
    private int columnCount = 1;
    /**
     * Views are kept by position and reused across setData calls, so pool index i keeps the same
     * view and click listener.
     */
    private final List<V> viewPool = new ArrayList<>();
    /**
     * The list from the last non-empty setData call. It stays null until then, which is how
     * setData tells a first fill from an update.
     */
    List<T> items;
    /**
     * Selects the layouts in computeGrid (0, 1 or 2), with an XML default of 1.
     */
    private int showStyle;
    /**
     * Limits how many items are shown; 0 or below means no limit, and the XML default is 9.
     */
    private int maxSize;
    private ChildClickListener<T, V> childClickListener;
    private Bundle extraInfo;

    /**
     * Set only by setRatio; once enabled it stays enabled, since nothing here clears it.
     */
    private boolean ratioEnabled;
    private float widthRatio;
    private float heightRatio;

    /**
     * Cell sizes computed in onMeasure and reused by layoutChildren to place the children.
     */
    private int bigWidth, smallWidth;
    private int bigHeight, smallHeight;

    public interface ChildClickListener<T, V extends View> {
        void onChildClick(Context context, V child, int position, List<T> items);
    }

    /**
     * Called by obtainView only when the pool has no view yet for that position.
     */
    protected abstract V createView(Context context);

    /**
     * Called on each view from obtainView before it is added, and on every pooled view by
     * recycleAll.
     */
    protected abstract void resetView(final V view);

    /**
     * Called by bindChildren for each shown position, with the full item list.
     */
    protected abstract void bindView(Context context, V child, int position, List<T> items);

    public YdPicContainer(Context context) {
        this(context, null);
    }

    public YdPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YdPicContainer);
        // The gap is truncated to int here, while singleImgSize is read as a rounded pixel size.
        gap = (int) a.getDimension(R.styleable.YdPicContainer_imgGap, 0);
        singleWidth = a.getDimensionPixelSize(R.styleable.YdPicContainer_singleImgSize, -1);
        showStyle = a.getInt(R.styleable.YdPicContainer_showStyle, 1);
        maxSize = a.getInt(R.styleable.YdPicContainer_maxSize, 9);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth;
        int computedHeigth = 0;
        // Only the size part of the width spec is used, so the container takes the full offered
        // width whatever the mode.
        final int computedWidth = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = computedWidth - getPaddingLeft() - getPaddingRight();
        // Null or empty items, or 10 or more items after the maxSize limit, give a height of 0 and no
        // child is measured.
        if (items == null || items.isEmpty() || limitCount(items.size()) >= 10) {
            setMeasuredDimension(computedWidth, computedHeigth);
        } else if (limitCount(items.size()) == 1 && getChildCount() == 1) {
            if (ratioEnabled) {
                // Width is a fraction of the available width and height a fraction of that width:
                // 600 px with ratios 0.5 and 0.75 gives 300 by 225.
                singleWidth = (int) (availableWidth * widthRatio);
                singleHeight = (int) (singleWidth * heightRatio);
            } else {
                // Without a ratio, the single image is a square half the available width.
                singleWidth = availableWidth / 2;
                singleHeight = singleWidth;
            }
            computedHeigth = singleHeight + getPaddingTop() + getPaddingBottom();
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(computedWidth, computedHeigth);
        } else if (showStyle == 2 && limitCount(items.size()) == 3 && getChildCount() == 3) {
            // The big image is 11/18 by 10/18 of the width. Available 720 with gap 6 gives big 440
            // by 400 and small 274 by (400-6)/2 = 197, so two small images plus the gap match the
            // big one's height.
            bigWidth = availableWidth * 11 / 18;
            bigHeight = availableWidth * 10 / 18;
            smallWidth = availableWidth - bigWidth - gap;
            smallHeight = (bigHeight - gap) / 2;
            computedHeigth = bigHeight + getPaddingTop() + getPaddingBottom();

            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY));
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY));
            getChildAt(2).measure(MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(computedWidth, computedHeigth);
        } else if (showStyle == 0 && limitCount(items.size()) == 4 && getChildCount() == 4) {
            // Cells keep the three-column width minus two gaps, and the height uses rowCount,
            // which computeGrid sets to 2 for four items in style 0.
            smallWidth = (availableWidth - (gap << 1)) / 3;
            computedHeigth = smallWidth * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); ++i) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(computedWidth, computedHeigth);
        } else {
            // Square cells: width 720, gap 6 and three columns give (720-12)/3 = 236, and two rows
            // give 236*2+6 plus padding.
            smallWidth = (availableWidth - gap * (columnCount - 1)) / columnCount;
            computedHeigth = smallWidth * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); ++i) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(computedWidth, computedHeigth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Walks only the first limitCount(items.size()) children, the number setData keeps attached,
     * and places them from the sizes stored by onMeasure.
     */
    private void layoutChildren() {
        if (items != null) {
            int left = 0, top = 0, right = 0, bottom = 0;
            int actualSize = limitCount(items.size());
            for (int i = 0; i < actualSize; i++) {
                View child = getChildAt(i);
                // Child 0 fills the left block, and children 1 and 2 stack in the right column,
                // the second lower by smallHeight plus gap.
                if (showStyle == 2 && actualSize == 3) {
                    switch (i) {
                        case 0:
                            left = getPaddingLeft();
                            top = getPaddingTop();
                            right = left + bigWidth;
                            bottom = top + bigHeight;
                            break;
                        case 1:
                            left = getPaddingLeft() + bigWidth + gap;
                            top = getPaddingTop();
                            right = left + smallWidth;
                            bottom = top + smallHeight;
                            break;
                        case 2:
                            left = getPaddingLeft() + bigWidth + gap;
                            top = getPaddingTop() + smallHeight + gap;
                            right = left + smallWidth;
                            bottom = top + smallHeight;
                            break;
                    }
                } else if (actualSize == 1) {
                    left = getPaddingLeft();
                    top = getPaddingTop();
                    right = left + singleWidth;
                    bottom = top + singleHeight;
                } else {
                    // Two columns for four items in style 0, so index 3 lands at row 1, column 1.
                    if (showStyle == 0 && actualSize == 4) {
                        int row = i / 2;
                        int column = i % 2;
                        left = getPaddingLeft() + column * (smallWidth + gap);
                        top = getPaddingTop() + row * (smallWidth + gap);
                        right = left + smallWidth;
                        bottom = top + smallWidth;
                    } else {
                        // Row-major placement: with three columns, index 4 goes to row 1, column
                        // 1.
                        int row = i / columnCount;
                        int column = i % columnCount;
                        left = getPaddingLeft() + column * (smallWidth + gap);
                        top = getPaddingTop() + row * (smallWidth + gap);
                        right = left + smallWidth;
                        bottom = top + smallWidth;
                    }
                }
                child.layout(left, top, right, bottom);
            }
        }
    }

    void bindChildren(boolean delay) {
        if (items != null) {
            // The posted call runs later without delay and reads items at that time, not when it
            // was posted.
            if (delay) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        bindChildren(false);
                    }
                });
            } else {
                final int actualSize = limitCount(items.size());
                for (int i = 0; i < actualSize; i++) {
                    final View view = getChildAt(i);
                    bindView(getContext(), (V) view, i, items);
                }
            }
        }
    }

    public void setData(List<T> items) {
        setData(items, -1f, -1f);
    }

    /**
     * Null or empty input hides the view and keeps the earlier items and children. Negative w or h
     * leaves any earlier ratio in place, which is how the one-argument overload passes -1.
     */
    public void setData(List<T> items, float w, float h) {
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setRatio(w, h);
            final int actualSize = limitCount(items.size());
            // The grid is computed from the capped count, so items past maxSize get no cell.
            final int[] grids = computeGrid(actualSize, showStyle);
            rowCount = grids[0];
            columnCount = grids[1];
            // The first fill adds a view for each shown position. Later calls only trim or extend
            // the attached children by the change in count, so views at shared positions stay and
            // are rebound.
            if (this.items == null) {
                for (int i = 0; i < actualSize; i++) {
                    // 添加View
                    V view = obtainView(i);
                    resetView(view);
                    if (view == null) {
                        return;
                    }
                    addView(view, generateDefaultLayoutParams());
                }
            } else {
                int oldCount = limitCount(this.items.size());
                if (oldCount > actualSize) {
                    // Going from 5 to 2 shown items removes the children at positions 2 to 4,
                    // which stay in viewPool for reuse.
                    removeViews(actualSize, oldCount - actualSize);
                } else if (oldCount < actualSize) {
                    for (int i = oldCount; i < actualSize; i++) {
                        V view = obtainView(i);
                        resetView(view);
                        if (view == null) {
                            return;
                        }
                        addView(view, generateDefaultLayoutParams());
                    }
                }
            }
            // Must be assigned before binding, since bindChildren and click dispatch read this
            // field.
            this.items = items;
            bindChildren(false);
        }
    }

    private int limitCount(int size) {
        // With maxSize 9, 12 items give 9 and 5 give 5; maxSize 0 or below returns the size
        // unchanged.
        return maxSize > 0 && size > maxSize ? maxSize : size;
    }

    private V obtainView(final int index) {
        final V view;
        // A pooled view is returned as is; a new one is created, appended to the pool and given
        // its click listener only once.
        if (index < viewPool.size()) {
            view = viewPool.get(index);
        } else {
            view = createView(getContext());
            viewPool.add(view);
            // The listener captures its index once, so a pooled view reports the same position
            // however often it is reused, while items is read at click time.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dispatchChildClick(getContext(), (V) v, index, items);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return view;
    }

    // 返回行数和列数
    private static int[] computeGrid(int count, int style) {
        int[] grids = new int[2];
        switch (style) {
            case 0:
                if (count == 4) {
                    grids[0] = 2; // row
                    grids[1] = 2; // column
                } else {
                    grids[0] = count / 3 + (count % 3 == 0 ? 0 : 1); // row
                    grids[1] = 3; // column
                }
                break;
            case 2:
                if (count < 3) {
                    grids[0] = 1;
                    grids[1] = count;
                } else {
                    if (count == 3) {
                        grids[0] = 2;
                        grids[1] = 3;
                    } else if (count == 4) {
                        grids[0] = 2; // row
                        grids[1] = 2; // column
                    } else {
                        grids[0] = count / 3 + (count % 3 == 0 ? 0 : 1); // row
                        grids[1] = 3; // column
                    }
                }
                break;
            case 1:
                if (count < 3) {
                    grids[0] = 1;
                    grids[1] = count;
                } else {
                    if (count == 4) {
                        grids[0] = 2; // row
                        grids[1] = 2; // column
                    } else {
                        grids[0] = count / 3 + (count % 3 == 0 ? 0 : 1); // row
                        grids[1] = 3; // column
                    }
                }
                break;
            default:
                grids[0] = 1;
                grids[1] = 1;
                break;
        }
        return grids;
    }

    private void setRatio(float w, float h) {
        // Negative values are ignored, so a ratio once set stays in use for later calls that pass
        // -1.
        if ((w < 0 || h < 0)) {
            return;
        }
        ratioEnabled = true;
        this.widthRatio = w;
        this.heightRatio = h;
    }

    /**
     * The setters only store the value and request no layout, while rowCount and columnCount are
     * recomputed only in setData.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setOnChildClickListener(ChildClickListener<T, V> listener) {
        childClickListener = listener;
    }

    void dispatchChildClick(Context context, V child, int position, List<T> items) {
        // Drops clicks when the listener, child or list is missing or the position is past the end
        // of the current list.
        if (childClickListener != null && child != null && items != null && position <= items.size() - 1) {
            childClickListener.onChildClick(context, child, position, items);
        }
    }

    /**
     * Held for callers; nothing here reads it.
     */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Resets every pooled view, attached or not, but keeps them in the pool and leaves the
     * children attached.
     */
    public void recycleAll() {
        for (int i = 0; i < viewPool.size(); i++) {
            resetView(viewPool.get(i));
        }
    }
}
