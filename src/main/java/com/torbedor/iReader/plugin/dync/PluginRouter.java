package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.tools.LOG;

/**
 * Opens the reader's pages by URL: a page of the bookstore plug-in ("plugin://pluginwebdiff_bookstore/&lt;page&gt;?..")
 * in the bookstore tab of the reader's main screen, which gets the URI as its data (its page asks the plug-in's router,
 * BookstorePluginRouter, how it opens); a web URL in the reader's web screen (ActivityOnlineBase), as its data.
 */
public class PluginRouter {
    public static final String PLUGIN_BOOKSTORE = "pluginwebdiff_bookstore";

    /**
     * Opens the page from the activity; extras, when given, go with it.
     */
    public static void openPage(Activity activity, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        Intent intent;
        // Only the bookstore plug-in's host opens. Any other plug-in host is logged and nothing
        // starts.
        if ("plugin".equals(uri.getScheme())) {
            if (!PLUGIN_BOOKSTORE.equals(uri.getHost())) {
                LOG.E("PluginRouter", "no plug-in for " + url);
                return;
            }
            // CLEAR_TOP with SINGLE_TOP brings a bookshelf screen already in the task to the front
            // with the new URI (in onNewIntent) instead of stacking another.
            intent = new Intent(activity, ActivityBookShelf.class).setData(uri)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // Any other scheme opens in the web screen, including http(s) and a string with no
            // scheme.
            intent = new Intent(activity, ActivityOnlineBase.class).setData(uri);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * The app's version code, which the plug-ins' routers gate on; 0 when the package can't be read.
     */
    public static int getAppVersionCode() {
        try {
            return APP.getAppContext().getPackageManager()
                    .getPackageInfo(APP.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable package gives 0 rather than an exception.
            return 0;
        }
    }
}
