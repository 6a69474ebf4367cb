package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.Intent;

/**
 * The we-media publishing pages (the account application among them), shown as a web page.
 */
public class WmPublishWebActivity extends HipuWebViewActivity {
    /**
     * The page at the url; launched directly, it starts a task of its own.
     */
    public static Intent generateIntentForWemedia(Context context, String url, boolean launchDirectly) {
        Intent intent = new Intent(context, WmPublishWebActivity.class).putExtra("url", url);
        if (launchDirectly) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
