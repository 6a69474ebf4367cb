package com.torbedor.iReader.ui.view.bookCityWindow;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Tells the window web view's page listener of its page's title (event 1).
 */
class WindowWebChromeClient extends WebChromeClient {

    final WindowWebView webView;

    WindowWebChromeClient(WindowWebView webView) {
        this.webView = webView;
    }

    /**
     * Reports every title the WebView receives; with no page listener set, the title is dropped.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (null != webView.pageListener) {
            webView.pageListener.onPageEvent(webView, 1, title);
        }
    }
}
