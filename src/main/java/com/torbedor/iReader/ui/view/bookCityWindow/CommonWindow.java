/*
 * Overlay window that holds a title bar, a close button and a WindowWebView, and slides in from
 * below. sizeMode sets both the web view's height and the slide duration. Once updateTouchArea has
 * set touchArea, that rectangle marks the window, and dispatchTouchEvent handles touches outside
 * it according to outsideTouchEnabled and closeOnOutsideTouch, calling closeListener.onRefresh().
 * Those outside touches also clear animated, so a later hide() runs without animation.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;

public class CommonWindow extends AbsCommonWindow {

    protected RelativeLayout rootLayout;
    protected RelativeLayout titleLayout; //标题栏
    protected TextView titleView;
    protected WindowWebView webView;
    protected ImageView closeButton;


    protected LayoutInflater layoutInflater;
    /**
     * Null until updateTouchArea runs; while it is null, every touch is passed on normally.
     */
    protected Rect touchArea;

    /**
     * Values 1 and 2 select 500 ms and 400 ms slides; anything else gives 300 ms. The value is
     * also forwarded to the web view height.
     */
    protected int sizeMode;
    protected boolean contentVisible = true;
    protected boolean titleVisible = true;
    protected boolean closeButtonVisible = true;
    protected boolean outsideTouchEnabled; //是否响应外部点击事件
    protected boolean closeOnOutsideTouch;
    private int extraValue;

    public CommonWindow(Context context) {
        super(context);
    }

    public CommonWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        setClickable(true);
        // With attachToRoot set to true, inflate returns the root, so rootLayout is this window
        // itself and the layout's children are added to it.
        rootLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.common_window, this, true);
        titleLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_window_title);
        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_window_close);
        titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
        webView = (WindowWebView) rootLayout.findViewById(R.id.window_webview);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new CommonWindowClickListener(this));
        titleView.setOnClickListener(new CommonWindowNoopClickListener(this));
    }

    /**
     * Three cases. With outside touches disabled, the listener is dropped. With them enabled but
     * close-on-outside off, closeListener.onRefresh() is called and the listener is not
     * registered. With both enabled, the listener is registered normally.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {

        if (outsideTouchEnabled && !closeOnOutsideTouch) {
            if (null != closeListener)
                closeListener.onRefresh();
        } else if (outsideTouchEnabled) {
            super.setOnClickListener(listener);
        }
    }

    /*处理窗体外点击*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (touchArea != null && !touchArea.contains((int) ev.getX(), (int) ev.getY())) { //窗体外触摸
            if (!outsideTouchEnabled)
                return result; //拦截操作
            if (closeOnOutsideTouch) {
                // Clearing animated makes any later hide() skip its animation and call onHide
                // directly.
                animated = false;
                if (null != closeListener)
                    closeListener.onRefresh();
            } else if (outsideTouchEnabled && !closeOnOutsideTouch) { // 依据外部触摸开关 和 外部触摸关闭开关的对应逻辑来
                animated = false;
                if (null != closeListener)
                    closeListener.onRefresh();
                return result;
            }
        }
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    @Override
    protected Animation createShowAnimation() {
        // Slides from one parent height below its final place up to 0.
        final TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.f);
        long duration = (sizeMode == 1) ? 500 : (sizeMode == 2) ? 400 : 300;
        animation.setDuration(duration);
        return animation;
    }

    @Override
    protected Animation createHideAnimation() {
        // Slides from its place down by one parent height.
        final TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.f);
        long duration = (sizeMode == 1) ? 500 : (sizeMode == 2) ? 400 : 300;
        animation.setDuration(duration);
        return animation;
    }

    public void setCloseListener(OnRefreshListener listener) {
        closeListener = listener;
    }

    public boolean isContentVisible() {
        return contentVisible;
    }

    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    public boolean isCloseOnOutsideTouch() {
        return closeOnOutsideTouch;
    }

    public void setCloseOnOutsideTouch(boolean closeOnOutsideTouch) {
        this.closeOnOutsideTouch = closeOnOutsideTouch;
    }

    public boolean getOutsideTouchEnabled() {
        return outsideTouchEnabled;
    }

    public void setOutsideTouchEnabled(boolean outsideTouchEnabled) {
        this.outsideTouchEnabled = outsideTouchEnabled;
    }

    /**
     * The region spans the full display width, from top down to the display's bottom. top is
     * windowBottom, raised by the title bar height when the title is visible; for example,
     * windowBottom 1200 with a 120 px title gives top 1080. Set the title visibility before
     * calling this, because it reads titleVisible.
     */
    public void updateTouchArea(int windowBottom) {
        touchArea = new Rect();
        int top = titleVisible ? windowBottom - (int) APP.getResources().getDimension(R.dimen.default_public_top_hei) : windowBottom;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_BOTTOM, RelativeLayout.TRUE);
        touchArea.set(0, top, DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight());
    }

    /*标题是否显示*/
    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        if (titleVisible) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * When needRefresh is false, the call does nothing.
     */
    public void setTitle(boolean needRefresh, String title) {
        if (needRefresh) {
            titleView.setText(title);
        }
    }

    public void setCloseButtonVisible(boolean closeButtonVisible) {
        this.closeButtonVisible = closeButtonVisible;
        if (!closeButtonVisible) {
            closeButton.setVisibility(INVISIBLE);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Also resizes the web view; for example, mode 1 makes it a quarter of the display height and
     * the slide 500 ms.
     */
    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
        webView.setWindowHeight(sizeMode);
    }

    /**
     * 处理返回按钮点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    public WindowWebView getWebView() {
        return webView;
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public int getExtraValue() {
        return extraValue;
    }

    /**
     * Maps night mode onto the inherited setShadowEnabled.
     */
    public void setNightMode(final boolean isNight) {
        this.setShadowEnabled(isNight);
    }
}
