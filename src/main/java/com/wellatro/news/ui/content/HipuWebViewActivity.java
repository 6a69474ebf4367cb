package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

    /**
     * Opens the page the builder names, from the builder's context (in a new task unless that is an activity).
     */
    public static void launch(Builder builder) {
        Intent intent = new Intent(builder.context, HipuWebViewActivity.class).putExtra("url", builder.url);
        if (!(builder.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        builder.context.startActivity(intent);
    }

    /**
     * The page to open: its URL.
     */
    public static class Builder {
        private final Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
