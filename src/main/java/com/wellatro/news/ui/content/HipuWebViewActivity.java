package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * A web page: it shows the page at the URL it is started with ("url"); the log meta and impression id of what
 * opened it come with it ("logmeta", "impid").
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
     * Opens the page the builder describes.
     */
    public static void launch(Builder builder) {
        builder.context.startActivity(builder.intent);
    }

    /**
     * The page to open and what opened it.
     */
    public static class Builder {
        final Context context;
        final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, HipuWebViewActivity.class);
        }

        public Builder setUrl(String url) {
            intent.putExtra("url", url);
            return this;
        }

        public Builder setLogMeta(String logMeta) {
            intent.putExtra("logmeta", logMeta);
            return this;
        }

        public Builder setImpId(String impId) {
            intent.putExtra("impid", impId);
            return this;
        }

        /**
         * The builder, ready to launch.
         */
        public Builder build() {
            return this;
        }
    }
}
