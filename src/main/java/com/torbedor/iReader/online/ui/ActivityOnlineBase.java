package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.uploadicon.ActivityUploadIcon;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

/**
 * The reader's web screen: the web page of the URI it is started with (its data), in the reader's web view. The page
 * may ask to upload an image: the screen opens the picker (ActivityUploadIcon) and tells the page the uploaded file's
 * URL.
 */
public class ActivityOnlineBase extends ActivityBase {
    private CustomWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new CustomWebView(this);
        setContentView(mWebView);
        // Started with no data, the screen shows an empty web view instead of failing on a null
        // URI.
        if (getIntent().getData() != null) {
            mWebView.loadUrl(getIntent().getData().toString());
        }
    }

    /**
     * UploadIconHelper.setUploadUrl tells the screen of a new upload URL; the upload reads the helper's own
     * (UploadIconHelper.uploadUrl), so the screen keeps none.
     */
    public void setUploadIconUrl(String url) {
    }

    /**
     * The page asks to upload an image to the URL (for its place at the position): opens the picker.
     */
    public void onUploadIconRequest(String uploadUrl, int position) {
        // The request code is the one onActivityResult matches on, so the picked image's result
        // reaches the page.
        startActivityForResult(new Intent(this, ActivityUploadIcon.class), UploadIconHelper.REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request's result, is not passed to the page.
        if (requestCode == UploadIconHelper.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            JavascriptAction.answerUpload(mWebView, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the screen it belongs to is
        // still alive.
        mWebView.destroy();
        super.onDestroy();
    }
}
