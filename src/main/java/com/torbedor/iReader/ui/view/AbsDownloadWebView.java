/*
 * An abstract WebView base that adds no behaviour; both constructors only pass through to WebView.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The base of the reader's web views.
 */
public abstract class AbsDownloadWebView extends WebView {
    public AbsDownloadWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this one.
     */
    public AbsDownloadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
