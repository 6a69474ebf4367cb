package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.view.FloatViewGroup;
import com.torbedor.iReader.uploadicon.ActivityUploadIcon;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

/**
 * The reader's pages. A page's handler takes the messages sent to it as a page covering its screen (910028: a web
 * page's upload request, with "uploadUrl" and "position").
 */
public class BaseFragment extends Fragment {
    /**
     * The view floating over the page, if it has one.
     */
    public FloatViewGroup mFloatView;
    private Handler mHandler;

    /**
     * The key of this page among the pages of its class: its tag, else its class name.
     */
    public String getFragmentKey() {
        return getTag() != null ? getTag() : getClass().getName();
    }

    public Handler getHandler() {
        // The handler is made on first call and runs on the main thread. Messages it doesn't know
        // return false.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 910028) {
                        onUploadRequest(msg.getData().getString("uploadUrl"), msg.getData().getInt("position"));
                        return true;
                    }
                    return false;
                }
            });
        }
        return mHandler;
    }

    /**
     * A web page asks to upload an image (to the URL, for its place at the position): opens the picker
     * (ActivityUploadIcon), whose result goes back to the page when the page is this page's view.
     */
    public void onUploadRequest(String uploadUrl, int position) {
        // With no activity, for example after the page is detached, the request is dropped.
        if (getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), ActivityUploadIcon.class), UploadIconHelper.REQUEST_GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer goes back only when the picker returned OK and this page's view is a WebView;
        // otherwise it is dropped.
        if (requestCode == UploadIconHelper.REQUEST_GALLERY && resultCode == Activity.RESULT_OK
                && getView() instanceof WebView) {
            JavascriptAction.answerUpload((WebView) getView(), data);
        }
    }
}
