/*
 * Decides where links clicked in the bookstore window's WebView open: bookstore pages load in
 * place, while links marked launch=outside or outside the bookstore path go to the external
 * browser. It also reports page-finished and load-error callbacks to the owning view's page
 * listener as event codes 3 and 4.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.UrlSchemeUtil;

import unnamed.ApiUrlBuilder;
import unnamed.CloudConfHostManager;

@NBSInstrumented
class WindowWebViewClient extends NBSWebViewClient {

    /**
     * Owning view; its pageListener receives the event codes.
     */
    final WindowWebView webView;

    WindowWebViewClient(WindowWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Pages off the bookstore's host open in the browser too, away from the window's TorbeDorJS bridge.
            if (url.toLowerCase().contains("launch=outside") || !UrlSchemeUtil.upgradeToHttps(
                    CloudConfHostManager.getInstance().applyHostOverride(url)).startsWith(
                    UrlSchemeUtil.upgradeToHttps(ApiUrlBuilder.getBaseUrl() + "bookstore/"))) {
                APP.openURLByBrowser(url);
                return true;
            }
        } catch (Exception e) {
            APP.showToast(APP.getString(R.string.need_web_browser));
            return true;
        }
        view.loadUrl(url);
        return true;  //自己管理
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // With no listener set, the event is dropped.
        if (null != webView.pageListener) {
            webView.pageListener.onPageEvent(webView, 3, "");
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unlike onPageFinished, super is not called here.
        if (null != webView.pageListener) {
            webView.pageListener.onPageEvent(webView, 4, "");
        }
    }
}
