package com.torbedor.iReader.app;

/**
 * The answer to the helper's install question (APP.showDialog): on yes, the APK named by the dialog's param is
 * installed from the app's assets.
 */
public class CloudGridAdapter {
    private final HandlerMessageHelper<?> mHelper;

    public CloudGridAdapter(HandlerMessageHelper<?> helper) {
        mHelper = helper;
    }

    public void onEvent(boolean confirmed, String param) {
        // The helper is reached only on a yes; a no does nothing.
        if (confirmed) {
            mHelper.installApkFromAssets(param);
        }
    }
}
