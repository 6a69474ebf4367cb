package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.Intent;

/**
 * The user's wallet page (points and rewards): a web page of the wallet's link.
 */
public class RichmanRaceWebActivity extends HipuWebViewActivity {
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, RichmanRaceWebActivity.class).putExtra("url", url));
    }
}
