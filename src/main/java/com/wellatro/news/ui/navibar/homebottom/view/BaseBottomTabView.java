/*
 * Abstract cell for the bottom tab bar. Construction inflates the layout named by getLayout, finds
 * the icon, highlight icon, label, red-dot and count views, and builds two bounce animators.
 * setData stores a BottomTabData and runs refreshTab, which sets the label, the normal icon, the
 * highlight icon and the badge. Subclasses supply the layout, the drawables, the badge logic and
 * the click handling. Selection is shown by swapping the visibility of the two icons and
 * recolouring the label. While attached, the view is registered on EventBus, and a LoginEvent can
 * play a hint bounce on the normal icon.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BottomBarBadge;
import unnamed.BottomTabData;
import unnamed.BottomTabHelper;
import unnamed.BottomTabHost;
import unnamed.BottomTabSkinData;
import unnamed.LoginEvent;
import unnamed.NightModeSettings;
import unnamed.ResourceUtil;
import unnamed.SkinResolver;
import unnamed.ThemeableView;

public abstract class BaseBottomTabView extends RelativeLayout implements BottomTabHost, ThemeableView {
    protected int tabIndex;
    protected boolean enabled;
    public RelativeLayout appItem;
    public YdNetworkImageView appIcon;
    public ImageView appIconHighlight;
    public YdTextView appName;
    public ImageView redDot;
    public TextView updateCount;
    public BottomTabData tabData;
    public FrameLayout iconContainer;
    public RelativeLayout itemContainer;
    /**
     * Last state passed to setTabSelected; reloadTab reapplies it without animation.
     */
    private boolean selected;
    /**
     * Bounce on the highlight icon, built once and reused, so each start cancels any run still in
     * progress.
     */
    private AnimatorSet selectedAnimator;
    /**
     * The same bounce curve on the normal icon, played only from the LoginEvent handler.
     */
    private AnimatorSet hintAnimator;
    /**
     * Bit mask tested by isAttrStable.
     */
    private long attrFlags;

    public BaseBottomTabView(Context context) {
        super(context);
        // initViews runs inside the superclass constructor, before any subclass field
        // initialisers. getLayout therefore cannot depend on subclass fields.
        initViews(context);
    }

    public BaseBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @LayoutRes
    protected abstract int getLayout();

    @SuppressWarnings("ConstantConditions")
    private void initViews(Context context) {
        int layoutId = getLayout();
        // -1 selects the shared default layout.
        if (layoutId == -1)
            layoutId = R.layout.home_bottom_tab_app_item;
        // Inflates the children into this RelativeLayout, so the findViewById calls below search
        // this view's own subtree.
        inflate(getContext(), layoutId, this);
        iconContainer = (FrameLayout) findViewById(R.id.app_icon_container);

        itemContainer = (RelativeLayout) findViewById(R.id.itemContainer);
        appItem = (RelativeLayout) findViewById(R.id.app_item);
        appIcon = (YdNetworkImageView) findViewById(R.id.app_icon);
        appIcon.setBackgroundColor(Color.TRANSPARENT);
        appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        appName = (YdTextView) findViewById(R.id.app_name);
        // Starts the label with the flag pair cleared, matching the unselected state that
        // setTabSelected produces.
        appName.clearAttrFlags(4L, 2L);
        appIconHighlight = (ImageView) findViewById(R.id.app_icon_highlight);
        appIconHighlight.setBackgroundColor(Color.TRANSPARENT);
        appIconHighlight.setScaleType(ImageView.ScaleType.FIT_CENTER);
        redDot = (ImageView) findViewById(R.id.redDot);
        updateCount = (TextView) findViewById(R.id.updateCount);

        // Base label size; updateName may switch it to 7dip for long titles.
        appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // Runs after the views are found because both steps need them. ObjectAnimator binds its
        // target view when it is created, so the animators must also be built after the icons
        // exist.
        updateRedDotMargins();
        createSelectedAnimator();
        createHintAnimator();
    }

    /**
     * Gives the red dot and the count view the same left margin taken from the skin data, so both
     * badges sit at one horizontal offset. reloadTab calls this again so a skin change moves them.
     */
    private void updateRedDotMargins() {
        BottomTabSkinData bottomTabSkinData = SkinResolver.getInstance().getBottomTabSkinData();
        int redDotMarginLeft = bottomTabSkinData.getLeftMargin();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) redDot.getLayoutParams();
        lp.leftMargin = redDotMarginLeft;
        redDot.setLayoutParams(lp);

        lp = (ViewGroup.MarginLayoutParams) updateCount.getLayoutParams();
        lp.leftMargin = redDotMarginLeft;
        updateCount.setLayoutParams(lp);
    }

    public void setData(BottomTabData tabData) {
        // A null argument is ignored, leaving the previous data and views in place.
        if (tabData == null)
            return;
        this.tabData = tabData;
        refreshTab();
    }

    protected void refreshTab() {
        updateName();
        updateIcon();
        setHighIconDrawable();
        // The badge count comes from the BottomBarBadge singleton rather than from the tab data;
        // each subclass decides what to do with it.
        updateBadge(BottomBarBadge.getInstance().getBottomTabCount());

    }

    protected void updateName() {
        if (tabData == null)
            return;

        String titleStr = getTabName(tabData);
        appName.setText(titleStr);

        String title = tabData.title;
        // Titles longer than six characters get 7dip, all others 9dip. A 7-character title gives
        // 7dip, a 6-character one 9dip, and a null or empty title 9dip.
        if (!TextUtils.isEmpty(title) && title.length() > 6)
            appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        else
            appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    }

    protected abstract void updateBadge(int bottomTabCount);

    /**
     * Sets the subclass's normal icon. A tint is applied only when the skin's isShowRedDot is true
     * and night mode is on; in every other case the filter is cleared so a tint from an earlier
     * theme does not stay.
     */
    private void updateIcon() {
        BottomTabSkinData bottomTabSkinData = SkinResolver.getInstance().getBottomTabSkinData();
        if (tabData != null)
            appIcon.setLocalImageDrawable(getIconDrawable(bottomTabSkinData, tabData));

        if (bottomTabSkinData.isShowRedDot()) {
            if (NightModeSettings.getInstance().isNightMode())
                appIcon.setColorFilter(ResourceUtil.getColor2(R.color.bottom_app_name_nt));
            else
                appIcon.clearColorFilter();
        } else {
            appIcon.clearColorFilter();
        }
    }

    protected abstract Drawable getIconDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData);

    /**
     * Sets the highlight icon. When the skin's isShowBadge is true it is tinted with the skin's
     * primary colour; otherwise the filter is cleared.
     */
    public void setHighIconDrawable() {
        BottomTabSkinData bottomTabSkinData = SkinResolver.getInstance().getBottomTabSkinData();
        if (tabData != null)
            appIconHighlight.setImageDrawable(getHighlightDrawable(bottomTabSkinData, tabData));

        if (bottomTabSkinData.isShowBadge()) {
            int skinColor = SkinResolver.getInstance().getPrimaryColor();
            appIconHighlight.setColorFilter(skinColor);
        } else {
            appIconHighlight.clearColorFilter();
        }
    }

    protected abstract Drawable getHighlightDrawable(BottomTabSkinData bottomTabSkinData, BottomTabData tabData);

    protected String getTabName(BottomTabData bottomTabData) {
        // Subclasses may override this; null data yields an empty label.
        return bottomTabData == null ? "" : bottomTabData.title;
    }

    public void setTabSelected(boolean selected, boolean withAnim) {
        this.selected = selected;
        // Clears view animations left from a previous switch before applying the new state. The
        // AnimatorSets are not covered by this; animateToSelected and animateToUnselected cancel
        // selectedAnimator themselves.
        clearTabAnimations();

        if (selected) {
            // This flag pair is applied here and cleared in the unselected branch, so the label's
            // attributes follow selection.
            appName.applyAttrFlags(4L, 2L);
            if (withAnim) {
                animateToSelected();
            } else {
                // The non-animated path sets the final colours and visibility at once, as
                // reloadTab needs.
                appName.setTextColor(BottomTabHelper.getThemeColor());
                appIcon.setVisibility(View.INVISIBLE);
                appIconHighlight.setVisibility(View.VISIBLE);
            }
        } else {
            appName.clearAttrFlags(2L, 4L);
            if (withAnim) {
                animateToUnselected();
            } else {
                appName.setTextColor(BottomTabHelper.getAppNameColor());
                appIcon.setVisibility(View.VISIBLE);
                appIconHighlight.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isTabSelected() {
        return selected;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        updateIcon();
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True when any bit of attr is set in attrFlags.
        return (attrFlags & attr) != 0;
    }

    public void reloadTab() {
        // After a skin change, reapplies the margins, then the content, then the stored selection
        // without animation, so visibility and label colour use the new skin's colours.
        updateRedDotMargins();
        refreshTab();
        setTabSelected(selected, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered guard makes a second register call a no-op. Subclasses call this first
        // and then run the same guarded check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so the bus does not keep delivering to a detached view. It then
        // stops any running view animations.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearTabAnimations();
    }

    private void clearTabAnimations() {
        // Each view is null-checked because findViewById returns null for ids the inflated layout
        // does not contain.
        if (appName != null) {
            appName.clearAnimation();
        }
        if (updateCount != null) {
            updateCount.clearAnimation();
        }
        if (redDot != null) {
            redDot.clearAnimation();
        }
        if (appIconHighlight != null){
            appIconHighlight.clearAnimation();
        }
        if (appIcon != null){
            appIcon.clearAnimation();
        }
        if (iconContainer != null) {
            iconContainer.clearAnimation();
        }
    }

    @Override
    public BottomTabData getBottomTabData() {
        return tabData;
    }

    @Override
    public boolean isTabEnabled() {
        return enabled;
    }

    public abstract void onTabClick();

    /**
     * Cancels the bounce and sets the final visibility and colour at once. AnimationUtil then
     * fades the normal icon in and the highlight icon out over 300 ms.
     */
    public void animateToUnselected() {
        if (selectedAnimator.isRunning()) {
            selectedAnimator.cancel();
        }
        appIcon.setVisibility(View.VISIBLE);
        appIconHighlight.setVisibility(View.INVISIBLE);
        appName.setTextColor(BottomTabHelper.getAppNameColor());
        AnimationUtil.fadeIn(appIcon, 300, null, AnimationUtil.InterpolatorType.NONE);
        AnimationUtil.fadeOutInvisible(appIconHighlight, 300, null, AnimationUtil.InterpolatorType.NONE);

    }

    /**
     * Plays three steps in order on the highlight icon: 1.0 to 1.15 in 130 ms with
     * accelerate-decelerate, 1.15 to 0.95 in 100 ms accelerating, and 0.95 to 1.0 in 100 ms. The
     * total is 330 ms and the icon ends at scale 1.0, so the next run starts from rest.
     */
    private void createSelectedAnimator() {
        ObjectAnimator selectAnimatorX1 = ObjectAnimator.ofFloat(appIconHighlight, "scaleX", 1.0f, 1.15f);
        ObjectAnimator selectAnimatorY1 = ObjectAnimator.ofFloat(appIconHighlight, "scaleY", 1.0f, 1.15f);
        ObjectAnimator selectAnimatorX2 = ObjectAnimator.ofFloat(appIconHighlight, "scaleX", 1.15f, 0.95f);
        ObjectAnimator selectAnimatorY2 = ObjectAnimator.ofFloat(appIconHighlight, "scaleY", 1.15f, 0.95f);
        ObjectAnimator selectAnimatorX3 = ObjectAnimator.ofFloat(appIconHighlight, "scaleX", 0.95f, 1.0f);
        ObjectAnimator selectAnimatorY3 = ObjectAnimator.ofFloat(appIconHighlight, "scaleY", 0.95f, 1.0f);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(130).playTogether(selectAnimatorX1, selectAnimatorY1);
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(100).playTogether(selectAnimatorX2, selectAnimatorY2);
        animatorSet2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setDuration(100).playTogether(selectAnimatorX3, selectAnimatorY3);

        selectedAnimator = new AnimatorSet();
        selectedAnimator.playSequentially(animatorSet1, animatorSet2, animatorSet3);
    }

    /**
     * The same three-step, 330 ms curve as the selection bounce, applied to the normal icon.
     */
    private void createHintAnimator() {
        ObjectAnimator selectAnimatorX1 = ObjectAnimator.ofFloat(appIcon, "scaleX", 1.0f, 1.15f);
        ObjectAnimator selectAnimatorY1 = ObjectAnimator.ofFloat(appIcon, "scaleY", 1.0f, 1.15f);
        ObjectAnimator selectAnimatorX2 = ObjectAnimator.ofFloat(appIcon, "scaleX", 1.15f, 0.95f);
        ObjectAnimator selectAnimatorY2 = ObjectAnimator.ofFloat(appIcon, "scaleY", 1.15f, 0.95f);
        ObjectAnimator selectAnimatorX3 = ObjectAnimator.ofFloat(appIcon, "scaleX", 0.95f, 1.0f);
        ObjectAnimator selectAnimatorY3 = ObjectAnimator.ofFloat(appIcon, "scaleY", 0.95f, 1.0f);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(130).playTogether(selectAnimatorX1, selectAnimatorY1);
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(100).playTogether(selectAnimatorX2, selectAnimatorY2);
        animatorSet2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setDuration(100).playTogether(selectAnimatorX3, selectAnimatorY3);

        hintAnimator = new AnimatorSet();
        hintAnimator.playSequentially(animatorSet1, animatorSet2, animatorSet3);
    }

    /**
     * Swaps the icons, colours the label with the theme colour, then starts the bounce on the
     * now-visible highlight icon.
     */
    public void animateToSelected() {
        if (selectedAnimator.isRunning()) {
            selectedAnimator.cancel();
        }

        appIcon.setVisibility(View.INVISIBLE);
        appIconHighlight.setVisibility(View.VISIBLE);
        appName.setTextColor(BottomTabHelper.getThemeColor());
        appIcon.setVisibility(View.INVISIBLE);

        selectedAnimator.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        if (TextUtils.equals(appName.getText(), ResourceUtil.getString3(R.string.not_login))
                || TextUtils.equals(appName.getText(), "我的")) {
            if (selectedAnimator.isRunning()) {
                selectedAnimator.cancel();
            }
            hintAnimator.start();
        }
    }
}
