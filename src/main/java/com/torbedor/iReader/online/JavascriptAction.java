package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.OnRefreshListener;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;
import com.torbedor.iReader.ui.view.bookCityWindow.VisibilityListener;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonObject2;

/**
 * The bridge that the reader's web pages call as "TorbeDorJS". A page opens pages in bottom sheets over its screen
 * (CommonWindow, shown and hidden through CommonWindowManager, each under its key) and closes them by key; a page
 * sends its events on to the listener of CommonWindowManager, and asks to upload an image (uploadIcon). Pages call the
 * bridge on its own thread: each call runs on the main thread.
 */
public class JavascriptAction {
    private final WebView mWebView;
    /**
     * Bridge methods are called on a WebView thread, not the main thread; every call posts here
     * before it touches views.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public JavascriptAction(WebView webView) {
        mWebView = webView;
    }

    /**
     * Opens a bottom sheet, described as JSON (see openWindow).
     */
    @JavascriptInterface
    public void showWindow(final String json) {
        // The call returns to the page before the sheet opens, and the page gets no result.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                openWindow(json);
            }
        });
    }

    /**
     * Slides the sheet of the key out; an unknown key is ignored.
     */
    @JavascriptInterface
    public void hideWindow(final int key) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Looked up by key among the screen's content views; a sheet that has already been
                // removed is not found.
                CommonWindow window = findWindow(activity(), key);
                if (window != null) {
                    CommonWindowManager.getInstance().hideWindow(key, window);
                }
            }
        });
    }

    /**
     * Sends the page's event on: its type (1 or 2) and value.
     */
    @JavascriptInterface
    public void sendEvent(final int type, final String value) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonWindowManager.getInstance().dispatchEvent(type, value);
            }
        });
    }

    /**
     * The page asks to upload an image, as JSON {"uploadUrl", "uploadCallback": the page's function told the uploaded
     * file's URL, "isSlice": whether to crop it first, "pos", "filePath": whether to answer the picked file's path}:
     * the request goes to the web view's screen (UploadIconHelper.dispatchUploadRequest).
     */
    @JavascriptInterface
    public void uploadIcon(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The web view is passed only when it is an AbsDownloadWebView, otherwise
                    // null.
                    UploadIconHelper.dispatchUploadRequest(activity(),
                            mWebView instanceof AbsDownloadWebView ? (AbsDownloadWebView) mWebView : null,
                            new JsonObject2(json));
                } catch (JSONException e) {
                    LOG.e(e);
                }
            }
        });
    }

    /**
     * Tells the page of the web view the upload's result (the picker's answer): calls its upload callback with the
     * uploaded file's URL ("upload_state"), or with the picked file's path ("filePath").
     */
    public static void answerUpload(WebView webView, Intent data) {
        // The uploaded file's URL wins; the picked file's path is used only when there is none.
        // Null data answers nothing.
        String url = data == null ? null : data.getStringExtra(ActivityUploadIconEdit.UPLOAD_STATE_EXTRA);
        if (url == null && data != null) {
            url = data.getStringExtra(UploadIconHelper.KEY_FILE_PATH);
        }
        // Nothing is called when there is no answer or no callback name is kept.
        if (url != null && !TextUtils.isEmpty(UploadIconHelper.uploadCallback)) {
            webView.loadUrl("javascript:" + UploadIconHelper.uploadCallback + "(" + JSONObject.quote(url) + ")");
        }
    }

    /**
     * Shows a bottom sheet over the web view's screen: {"key": its key, "url": its page, "title": its title (none
     * hides the title bar), "size": 1, 2 or 3 (a quarter, 3/7 or 5/8 of the screen high), "outsideTouch": whether
     * touches above the sheet close it (else they are swallowed), "closeOnOutside": whether such a touch also goes on
     * to the sheet}. The sheet leaves the screen once it has slid out. Null when the JSON is bad or the key is shown.
     */
    public CommonWindow openWindow(String json) {
        Activity activity = activity();
        JsonObject2 spec;
        try {
            spec = new JsonObject2(json);
        } catch (JSONException e) {
            LOG.e(e);
            return null;
        }
        final int key = spec.optInt("key");
        // One sheet per key: opening a key that is already shown returns null and leaves the first
        // sheet alone.
        if (activity == null || findWindow(activity, key) != null) {
            return null;
        }
        final CommonWindow window = new CommonWindow(activity);
        // The key is kept on the sheet, and findWindow and hideWindows match on it.
        window.setExtraValue(key);
        window.setSizeMode(spec.optInt("size"));
        String title = spec.optString("title");
        window.setTitleVisible(!TextUtils.isEmpty(title));
        window.setTitle(true, title);
        window.setOutsideTouchEnabled(spec.optBoolean("outsideTouch"));
        window.setCloseOnOutsideTouch(spec.optBoolean("closeOnOutside"));
        window.setNightMode(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        // The sheet's own close goes through the manager, so it slides out just as hideWindow
        // does.
        window.setCloseListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CommonWindowManager.getInstance().hideWindow(key, window);
            }
        });
        window.setVisibilityListener(new VisibilityListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                // Removed once it has slid out, so findWindow no longer sees the key and it can
                // open again.
                if (window.getParent() != null) {
                    ((ViewGroup) window.getParent()).removeView(window);
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(window,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The touch area is the part of the screen above the sheet. On a 1920 px screen, a 5/8
        // sheet is 1200 px high, which leaves 720 px.
        window.updateTouchArea(DeviceInfor.DisplayHeight() - window.getWebView().getLayoutParams().height);
        // Focused so the sheet takes key events ahead of the page below it.
        window.setFocusableInTouchMode(true);
        window.requestFocus();
        // The page loads only after the sheet is added and set up; the manager then shows it.
        window.getWebView().loadUrl(spec.optString("url"));
        CommonWindowManager.getInstance().showWindow(key, window);
        return window;
    }

    /**
     * Slides out every sheet over the activity's screen, as its page goes.
     */
    public static void hideWindows(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Walks from the end, so a sheet removed during the loop does not shift the ones still to
        // visit.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof CommonWindow) {
                CommonWindow window = (CommonWindow) content.getChildAt(i);
                CommonWindowManager.getInstance().hideWindow(window.getExtraValue(), window);
            }
        }
    }

    private static CommonWindow findWindow(Activity activity, int key) {
        // A null activity finds nothing.
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CommonWindow
                    && ((CommonWindow) content.getChildAt(i)).getExtraValue() == key) {
                return (CommonWindow) content.getChildAt(i);
            }
        }
        return null;
    }

    private Activity activity() {
        Context context = mWebView.getContext();
        // A web view's context may wrap the activity; it is unwrapped until an Activity is found,
        // or null for any other context.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
