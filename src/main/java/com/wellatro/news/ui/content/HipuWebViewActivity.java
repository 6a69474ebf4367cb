package com.wellatro.news.ui.content;

import android.os.Bundle;
import android.webkit.WebView;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * A web page: it shows the page at the URL it is started with ("url").
 */
public class HipuWebViewActivity extends HipuBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
