/*
 * WebView for overlay windows. It enables JavaScript, exposes a JavascriptAction as "TorbeDorJS",
 * removes three named JavaScript interfaces, turns off password saving and installs its own
 * clients. setWindowHeight sizes it as a bottom-aligned fraction of the display height, and
 * loadUrl(String) rewrites each URL before loading it.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;
import com.torbedor.net.UrlSchemeUtil;

import unnamed.CloudConfHostManager;

/**
 *@desc 专为浮层写的webview
 */
public class WindowWebView extends AbsDownloadWebView {

    WebPageListener pageListener;

    public WindowWebView(Context context) {
        super(context);
        initSettings();
    }

    public WindowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        addJavascriptInterface(new JavascriptAction(this), "TorbeDorJS");
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setSavePassword(false);
        setWebViewClient(new WindowWebViewClient(this));
        setWebChromeClient(new WindowWebChromeClient(this));
    }

    /**
     * Example for a 1920 px display: mode 1 gives 480, mode 2 gives 822 after integer division,
     * and mode 3 or any other gives 1200. In multi-window mode these shrink to two thirds, so 1200
     * becomes 800.
     */
    public void setWindowHeight(int typeMode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        switch (typeMode) {
            case 1:  //1/4
                params.height = DeviceInfor.DisplayHeight() * 1 / 4;
                break;
            case 2:
                params.height = DeviceInfor.DisplayHeight() * 3 / 7;
                break;
            case 3:
                params.height = DeviceInfor.DisplayHeight() * 5 / 8;
                break;
            default:   //5/8，默认
                params.height = DeviceInfor.DisplayHeight() * 5 / 8;
                break;
        }
        if(APP.isInMultiWindowMode) {
            params.height = params.height * 2 / 3;
        }
        setLayoutParams(params);
    }

    public void setPageListener(WebPageListener listener) {
        pageListener = listener;
    }

    /**
     * The URL goes through upgradeToHttps first and then the host override. Only this
     * single-argument overload is rewritten.
     */
    @Override
    public void loadUrl(String url) {
        url = UrlSchemeUtil.upgradeToHttps(url);
        url = CloudConfHostManager.getInstance().applyHostOverride(url);
        super.loadUrl(url);
    }
}
