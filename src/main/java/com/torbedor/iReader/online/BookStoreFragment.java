package com.torbedor.iReader.online;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.msg.channel.TaskCache;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.OnWindowEventListener;
import com.torbedor.iReader.ui.view.bookCityWindow.PopWindowHelper;
import com.torbedor.iReader.ui.view.bookCityWindow.WebPageListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.wellatro.news.tasks.BaseTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.BookstorePluginRouter;
import unnamed.JsonObject2;
import unnamed.PluginBase;
import unnamed.TaskListener;

/**
 * The bookstore tab: a page of the bookstore plug-in ("plugin://pluginwebdiff_bookstore/&lt;page&gt;?..", its featured
 * channel by default), in a web view that runs the bridge. BookstorePluginRouter tells how the page opens: a native
 * page is the plug-in's page, opened with the plug-in's info (its name, required version and the page's style and
 * key); another is the bookstore's web page with the URI's query. The events that its sheets' pages send (type 1 or 2,
 * and a value) go on to the page's onWindowEvent(type, value).
 * <p>
 * Once a day, the pop-up with the lowest id in the pop-up list (task "10", fetched from the server when none is kept)
 * shows in a bottom sheet as high as its type, its page given the stat parameters; a pop-up whose page fails is
 * closed and dropped from the list.
 */
public class BookStoreFragment extends BaseFragment {
    /**
     * The plug-in's page name is the last path segment ("BookStoreFragment"), and its query is
     * passed on.
     */
    public static final String DEFAULT_PAGE = "plugin://pluginwebdiff_bookstore/BookStoreFragment?key=ch_feature";
    private static final String ARG_URI = "uri";
    /**
     * The pop-up list's key in TaskCache: PopWindowTask writes it and showPopWindow reads it.
     */
    private static final String POP_TASK = "10";

    private WindowWebView mWebView;
    private final OnWindowEventListener mEventListener = new OnWindowEventListener() {
        @Override
        public void onEvent(String value, int type) {
            // The type goes in as a number. JSONObject.quote makes the value a quoted, escaped
            // JavaScript string, so quotes in it cannot end the call early.
            mWebView.loadUrl("javascript:onWindowEvent(" + type + "," + JSONObject.quote(value) + ")");
        }
    };

    /**
     * The tab at the page of the URI, or at the default page when it is null.
     */
    public static BookStoreFragment newInstance(Uri uri) {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        // A null URI is replaced here, so openPage always has one.
        args.putParcelable(ARG_URI, uri != null ? uri : Uri.parse(DEFAULT_PAGE));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WindowWebView(getActivity());
        // The listener is on the shared manager and is cleared in onDestroyView, so events do not
        // reach a destroyed web view.
        CommonWindowManager.getInstance().setEventListener(mEventListener);
        openPage((Uri) getArguments().getParcelable(ARG_URI));
        // Also checked again in showPopWindow, because the fetch may finish after a pop-up has
        // already shown today.
        if (PopWindowHelper.isNotShownToday()) {
            if (TextUtils.isEmpty(TaskCache.getInstance().readCache(POP_TASK))) {
                new PopWindowTask(new TaskListener() {
                    @Override
                    public void onTaskFinished(BaseTask task) {
                        showPopWindow();
                    }

                    // A cancelled fetch shows no pop-up.
                    @Override
                    public void onCancel() {
                    }
                }).dispatch();
            } else {
                showPopWindow();
            }
        }
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        // Sheets are hidden while the activity is still reachable, before the listener is cleared
        // and the web view is destroyed.
        JavascriptAction.hideWindows(getActivity());
        CommonWindowManager.getInstance().setEventListener(null);
        mWebView.destroy();
        // Nulled so that a pop-up fetch finishing after this finds no page and returns.
        mWebView = null;
        super.onDestroyView();
    }

    /**
     * Opens the bookstore page of the URI.
     */
    public void openPage(Uri uri) {
        PluginBase router = new BookstorePluginRouter();
        String page = uri.getLastPathSegment();
        int isNative = router.resolveRoute(page, uri);
        // Any answer but 1 is a web page, loaded with the URI's encoded query as it is.
        if (isNative != 1) {
            mWebView.loadUrl(URL.URL_BOOKSTORE + page + "?" + uri.getEncodedQuery());
            return;
        }
        // info[0] is the plug-in's name, info[1] its required version, and info[3] the JSON with
        // the page's style and key.
        String[] info = router.buildPluginInfo(page, uri, isNative);
        try {
            JsonObject2 params = NBSJSONObjectInstrumentation.init(info[3]);
            mWebView.loadUrl(Uri.parse(URL.URL_BOOKSTORE + "plugin/" + info[0] + "/" + page).buildUpon()
                    .appendQueryParameter("version", info[1])
                    .appendQueryParameter("style", params.optString("style"))
                    .appendQueryParameter("key", params.optString("key")).build().toString());
        } catch (JSONException e) {
            // On bad JSON nothing is loaded, and the web view keeps what it showed.
            LOG.e(e);
        }
    }

    /**
     * Shows the kept pop-up with the lowest id, if it is still not shown today and the page is still here.
     */
    private void showPopWindow() {
        // Called from the fetch's callback too, which may come after the view is gone or after a
        // pop-up was shown today.
        if (mWebView == null || getActivity() == null || !PopWindowHelper.isNotShownToday()) {
            return;
        }
        JsonObject2 item;
        try {
            item = PopWindowHelper.findMinIdItem(
                    NBSJSONObjectInstrumentation.init(TaskCache.getInstance().readCache(POP_TASK)).getString("data"));
        } catch (JSONException e) {
            LOG.e(e);
            return;
        }
        if (item == null) {
            return;
        }
        final int id = item.getInt("id");
        String url = item.optString("url");
        JsonObject2 spec = new JsonObject2().putField("key", CommonWindowManager.TYPE_FOUR)
                .putField("url", url + (url.indexOf('?') < 0 ? "?" : "") + PopWindowHelper.buildStatParams())
                .putField("title", item.optString("title")).putField("size", item.optInt("type", PopWindowHelper.POP_TYPE_3));
        // Null when the spec is bad, the activity is gone, or a TYPE_FOUR sheet is already shown.
        // Then the day is not marked, and the pop-up can try again later.
        final CommonWindow window = new JavascriptAction(mWebView).openWindow(spec.toString());
        if (window == null) {
            return;
        }
        // The day is marked only once the sheet is actually open.
        SPHelperTemp.getInstance().setString(PopWindowHelper.SHOWED_TIME_KEY, String.valueOf(Util.getCurrDate()));
        PopWindowHelper.logPopEvent("pop_window_show", id);
        window.getWebView().setPageListener(new WebPageListener() {
            @Override
            public void onPageEvent(WindowWebView view, int event, String data) {
                // Event 4 is the page failing: the pop-up is dropped from the list, so it is not
                // picked again, and then closed.
                if (event == 4) {
                    PopWindowHelper.removeItemById(id);
                    CommonWindowManager.getInstance().hideWindow(CommonWindowManager.TYPE_FOUR, window);
                }
            }
        });
    }

    /**
     * Fetches the pop-up list ({"data": [{"id", "type", "title", "url"}, ..]}) and keeps it as task "10".
     */
    private static class PopWindowTask extends BaseApiTask {
        PopWindowTask(TaskListener listener) {
            super(listener);
            requestConfig = new ApiUrlBuilder("bookstore/pop-windows");
            apiName = "bookstore-pop-windows";
        }

        @Override
        protected void setParsedResult(JsonObject2 json) {
            // Only a reply with code 0 is kept; otherwise the cached list stays as it was.
            if (json.optInt("code", -1) == 0) {
                TaskCache.getInstance().updateData(POP_TASK, NBSJSONObjectInstrumentation.toString(json));
            }
        }
    }
}
