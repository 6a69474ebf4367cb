/*
 * Tab cell for the follow tab. Its red dot follows RedPointManager.canShowPopup and its count view
 * is always hidden. Both icons are the skin's FOLLOW icons, whatever the tab data says. While
 * attached it listens on EventBus and re-evaluates the dot on UserRefreshEvent.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BottomTabData;
import unnamed.BottomTabSkinData;
import unnamed.GlobalPrefs;
import unnamed.RedPointManager;
import unnamed.UserRefreshEvent;

public class FollowBottomTabView extends BaseBottomTabView{

    public FollowBottomTabView(Context context) {
        super(context);
    }

    public FollowBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateBadge(int n) {
        if (RedPointManager.getInstance().canShowPopup()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
        updateCount.setVisibility(View.GONE);
    }

    @Override
    public void onTabClick() {
        RedPointManager.getInstance().clearPendingCheck();
        GlobalPrefs.getInstance().setOldVersionCode(50601);
        updateBadge(0);
    }

    @Override
    protected Drawable getIconDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData) {
        // Uses the skin's FOLLOW icon for any tab data.
        return bottomTabSkinData.getTabIcon(BottomTabType.FOLLOW);
    }

    @Override
    protected Drawable getHighlightDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData) {
        return bottomTabSkinData.getSelectedTabIcon(BottomTabType.FOLLOW);
    }

    @Override
    protected void onAttachedToWindow() {
        // The base class has already registered this view, so the guard finds it registered and
        // does nothing.
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base class has already unregistered, so this guarded call finds nothing left to do.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @LayoutRes
    @Override
    protected int getLayout() {
        return R.layout.home_bottom_tab_app_item;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if(event instanceof UserRefreshEvent){
            updateBadge(0);
        }
    }
}
