/*
 * Base for sliding overlay windows: subclasses build their content in initView and supply the show
 * and hide animations, while show() and hide() decide whether to animate and when to call the
 * VisibilityListener. The show animation carries a WindowAnimationListener2, which reports its
 * start and end to the two state listeners. The hide animation carries a WindowAnimationListener.
 * Every constructor creates both listeners before it calls initView.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.torbedor.iReader.View.box.NightShadowRelativeLayout;

public abstract  class AbsCommonWindow extends NightShadowRelativeLayout {

    protected Animation.AnimationListener hideAnimationListener;
    protected Animation.AnimationListener showAnimationListener;
    protected OnBookCityTypeListener stateCallback;
    protected OnBookCitySortListener stateObserver;
    /**
     * When false, show and hide skip their animations. CommonWindow clears it when it handles an
     * outside touch.
     */
    protected boolean animated = true; //是否触发动画开关
    protected VisibilityListener visibilityListener;
    protected OnRefreshListener closeListener;
    /**
     * initView runs inside this constructor, before any subclass field initializers run. It must
     * not rely on those initializers, and a field it sets must not have one, or the value is
     * overwritten afterwards.
     */
    public AbsCommonWindow(Context context) {
        super(context);
        showAnimationListener = new WindowAnimationListener2(this);
        hideAnimationListener = new WindowAnimationListener(this);
        initView(context);
    }

    public AbsCommonWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAnimationListener = new WindowAnimationListener2(this);
        hideAnimationListener = new WindowAnimationListener(this);
        initView(context);
    }

    public AbsCommonWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showAnimationListener = new WindowAnimationListener2(this);
        hideAnimationListener = new WindowAnimationListener(this);
        initView(context);
    }

    /**
     * onShow fires right after the show animation is started, not when it ends.
     */
    public void show() {
        if (animated) {
            startShowAnimation();
        }
        if (null != visibilityListener)
            visibilityListener.onShow();
    }

    /**
     * When animation is on, onHide is not called here; it is called directly only when animated is
     * false.
     */
    public void hide() {
        if (animated) {
            startHideAnimation();
        } else if (null != visibilityListener) {
            visibilityListener.onHide();
        }
    }

    /*开启入场动画*/
    private void startShowAnimation() {
        Animation animation = createShowAnimation();
        animation.setAnimationListener(showAnimationListener);
        startAnimation(animation);
    }

    /*开启出场动画*/
    private void startHideAnimation() {
        Animation animation = createHideAnimation();
        animation.setAnimationListener(hideAnimationListener);
        startAnimation(animation);
    }

    protected abstract void initView(Context context);

    protected abstract Animation createShowAnimation();

    protected abstract Animation createHideAnimation();

    public void setStateCallback(OnBookCityTypeListener callback) {
        stateCallback = callback;
    }
    public void setStateObserver(OnBookCitySortListener observer) {
        stateObserver = observer;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public boolean getAnimated() {
        return this.animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }


}
