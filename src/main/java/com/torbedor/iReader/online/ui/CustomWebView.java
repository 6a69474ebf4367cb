/*
 * Web view with JavaScript on that exposes a JavascriptAction bridge to its pages, and finds the
 * BaseFragment holding it by unwrapping its context to the FragmentActivity, then matching each
 * fragment's root view against this view and its ancestors.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

/**
 * The reader's web view of its web screens and pages; its pages call the bridge "TorbeDorJS".
 */
public class CustomWebView extends AbsDownloadWebView {
    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Pages loaded here reach the bridge as the global object TorbeDorJS.
        addJavascriptInterface(new JavascriptAction(this), "TorbeDorJS");
    }

    /**
     * The reader page (fragment) this web view is shown in, or null.
     */
    public BaseFragment getFragment() {
        Context context = getContext();
        // A themed or other wrapper context is unwrapped until a FragmentActivity or a plain
        // context is reached.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            // Walks from this view up its parents; a fragment that isn't a BaseFragment ends the
            // loop at once.
            for (View view = this; fragment instanceof BaseFragment && view != null;
                 view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view == fragment.getView()) {
                    return (BaseFragment) fragment;
                }
            }
        }
        return null;
    }
}
