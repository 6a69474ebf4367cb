/*
 * Tab cell for channel entries. The red dot is shown while the entry's sortOrder is above an index
 * saved under a key built from id, category and title. A click saves the current sortOrder, so the
 * dot stays hidden until sortOrder grows again. Icons fall back to the home drawables, with skin
 * icons used for FM and STAFF, and the count view is always hidden.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

import unnamed.BottomTabData;
import unnamed.BottomTabHelper;
import unnamed.BottomTabSkinData;
import unnamed.ResourceUtil;

public class ChannelBottomTabView extends BaseBottomTabView {
    private static final String TAG = ChannelBottomTabView.class.getSimpleName();

    public ChannelBottomTabView(Context context) {
        super(context);
    }

    public ChannelBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateBadge(int bottomTabCount) {
        updateCount.setVisibility(View.GONE);
    }

    // Shows the red dot while the tab's sort order is above the last saved one
    @Override
    protected void refreshTab() {
        super.refreshTab();
        // The key is the concatenation of id, category and title, so saveIndex in onTabClick must
        // build it the same way. For example, with a saved index of 3 and a sortOrder of 5, the
        // dot shows; after a click saves 5, 5 > 5 is false and the dot hides.
        int preIndex = BottomTabHelper.loadIndex(tabData.id + tabData.category + tabData.title);
        int sortIndex = tabData.sortOrder;
        if (sortIndex > preIndex) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabClick() {
        // Hides the dot now and records sortOrder so the next refreshTab compares equal and keeps
        // it hidden.
        updateBadge(0);
        redDot.setVisibility(View.GONE);
        BottomTabHelper.saveIndex(tabData.id + tabData.category + tabData.title, tabData.sortOrder);
    }

    @Override
    protected Drawable getIconDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData) {
        Drawable drawable;
        if (tabData == null || bottomTabSkinData == null) {
            drawable = ResourceUtil.getDrawable2(R.drawable.tab_home);
            return drawable;
        }

        drawable = ResourceUtil.getDrawable2(R.drawable.tab_home);
        switch (tabData.type) {
            case FM:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.FM);
                break;
            case STAFF:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.STAFF);
            default:
                break;
        }
        return drawable;
    }

    @Override
    protected Drawable getHighlightDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData) {
        Drawable drawableH;
        if (tabData == null || bottomTabSkinData == null) {
            drawableH = ResourceUtil.getDrawable2(R.drawable.tab_home_h);
            return drawableH;
        }

        drawableH = ResourceUtil.getDrawable2(R.drawable.tab_home_h);
        switch (tabData.type) {
            case FM:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.FM);
                break;
            case STAFF:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.STAFF);
            default:
                break;
        }
        return drawableH;
    }

    @LayoutRes
    @Override
    protected int getLayout() {
        // The same layout the base class uses when getLayout returns -1.
        return R.layout.home_bottom_tab_app_item;
    }
}
