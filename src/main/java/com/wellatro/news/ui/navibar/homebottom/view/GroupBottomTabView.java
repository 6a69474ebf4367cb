/*
 * Tab cell for group entries such as home, video, short video, FM and novel. The red dot is asked
 * of RedPointManager using a Group built from the tab data, and ConfigPrefs flags can force it on
 * for the short-video group. A click marks that group as responded. Sticky EventBus events let an
 * EnabledEvent show or hide a "1" count on the home-page tab, and let a SelectEvent light the dot
 * on the short-video tab.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BottomTabData;
import unnamed.BottomTabSkinData;
import unnamed.ConfigPrefs;
import unnamed.EnabledEvent;
import unnamed.RedPointManager;
import unnamed.ResourceUtil;
import unnamed.SelectEvent;
import unnamed.StringUtils3;
import unnamed.ThreadUtils;

public class GroupBottomTabView extends BaseBottomTabView {

    public GroupBottomTabView(Context context) {
        super(context);
    }

    public GroupBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateBadge(int n) {
        // Builds a Group whose name is the title and whose id and fromId are both the tab's id.
        // RedPointManager is queried with it, and onTabClick marks the same shape as responded.
        Group group = new Group();
        group.name = tabData.title;
        group.id = tabData.id;
        group.fromId = group.id;
        if (RedPointManager.getInstance().hasActiveRedPoint(group)) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
        // The count view is always hidden here; only the EnabledEvent handler shows it.
        updateCount.setVisibility(View.GONE);
        // If the short-video animation flag is set and the short-video tab has not been clicked,
        // the group with id FROMID_SHORTVIDEO shows the dot even when RedPointManager reported
        // none.
        boolean hasShortVideoAnimation = ConfigPrefs.getBoolean("has_shortvideoanimation_showed", false);
        if(hasShortVideoAnimation){
            boolean hasClickShortVideoTab = ConfigPrefs.getBoolean("has_click_shortvideo_tab", false);
            if(!hasClickShortVideoTab){
                if(StringUtils3.isContentEqual(group.id,Group.FROMID_SHORTVIDEO)){
                    redDot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onTabClick() {
        // Null tab data is skipped. Otherwise the same Group as in updateBadge is marked
        // responded, then the badge is re-evaluated.
        if (tabData != null) {
            Group group = new Group();
            group.name = tabData.title;
            group.id = tabData.id;
            group.fromId = group.id;
            RedPointManager.getInstance().markResponded(group);
            updateBadge(0);
        }
    }

    @Override
    protected Drawable getIconDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData) {
        Drawable drawable;

        if (tabData == null || bottomTabSkinData == null) {
            drawable = ResourceUtil.getDrawable2(R.drawable.tab_home);
            return drawable;
        }

        // Starts from tab_home; HOME_PAGE, VIDEO, SHORT_VIDEO, FM and NOVEL are replaced by their
        // skin icons, and other types keep the default.
        drawable = ResourceUtil.getDrawable2(R.drawable.tab_home);
        switch (tabData.type) {
            case HOME_PAGE:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.HOME_PAGE);
                break;
            case VIDEO:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.VIDEO);
                break;
            case SHORT_VIDEO:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.SHORT_VIDEO);
                break;
            case FM:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.FM);
                break;
            case NOVEL:
                drawable = bottomTabSkinData.getTabIcon(BottomTabType.NOVEL);
                break;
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

        // HOME_PAGE has no case in this switch, so a home tab keeps tab_home_h as its highlight.
        // VIDEO, SHORT_VIDEO, FM and NOVEL use the skin's selected icons.
        drawableH = ResourceUtil.getDrawable2(R.drawable.tab_home_h);
        switch (tabData.type) {
            case VIDEO:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.VIDEO);
                break;
            case SHORT_VIDEO:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.SHORT_VIDEO);
                break;
            case FM:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.FM);
                break;
            case NOVEL:
                drawableH = bottomTabSkinData.getSelectedTabIcon(BottomTabType.NOVEL);
                break;
            default:
                break;
        }
        return drawableH;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The base class has already registered this view, so the guard finds it registered and
        // does nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The base class has already unregistered, so this guarded call finds nothing left to do.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @LayoutRes
    @Override
    protected int getLayout() {
        return R.layout.home_bottom_tab_app_item;
    }

    /**
     * sticky = true means an event posted before this view registered is delivered when
     * onAttachedToWindow registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof EnabledEvent) {
             // The work is posted to the main thread to run after this dispatch. Non-home tabs
             // return before removeStickyEvent, so only a home-page tab consumes the sticky event.
             // Enabled shows a count of "1"; disabled hides the count only if it is visible.
             ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (tabData == null || !tabData.type.isHomePage())
                        return;
                    if (((EnabledEvent) event).getEnabled()) {
                        if (updateCount != null) {
                            updateCount.setVisibility(View.VISIBLE);
                            updateCount.setText("1");
                        }
                    } else {
                        if (updateCount != null && updateCount.getVisibility() == View.VISIBLE) {
                            updateCount.setVisibility(View.GONE);
                        }
                    }
                    EventBus.getDefault().removeStickyEvent(EnabledEvent.class);
                }
            });
        }
        // A SelectEvent lights the dot and hides the count only on the short-video tab; other tabs
        // ignore it.
        if (event instanceof SelectEvent) {
            if (tabData.type == BottomTabType.SHORT_VIDEO) {
                redDot.setVisibility(View.VISIBLE);
                updateCount.setVisibility(View.GONE);
            }
        }
    }

}
