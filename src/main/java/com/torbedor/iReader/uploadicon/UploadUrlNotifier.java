/*
 * Runs on the main thread after dispatchUploadRequest posts it, and passes the upload URL and
 * position to a fragment's handler as a message with what 910028. The target is the top cover
 * fragment, or the one under it when the top is a LoginFragment.
 */
package com.torbedor.iReader.uploadicon;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

final class UploadUrlNotifier implements Runnable {

    final CoverFragmentManager fragmentManager;
    final String uploadUrl;
    final int position;

    UploadUrlNotifier(CoverFragmentManager fragmentManager, String uploadUrl, int position) {
        this.fragmentManager = fragmentManager;
        this.uploadUrl = uploadUrl;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragmentManager != null) {
            // 顶层是登录页时，通知其下面的一层
            int fragmentIndex = fragmentManager.getFragmentByLastIndex(0) instanceof LoginFragment ? 1 : 0;
            // Returns silently when the target fragment or its handler is absent, so the request
            // is dropped.
            if(fragmentManager.getFragmentByLastIndex(fragmentIndex) == null || fragmentManager.getFragmentByLastIndex(fragmentIndex).getHandler() == null) return;
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // The receiver reads these bundle keys, so they must stay "uploadUrl" and "position".
            bundle.putString("uploadUrl", uploadUrl);
            bundle.putInt("position", position);
            message.what = 910028;
            message.setData(bundle);
            fragmentManager.getFragmentByLastIndex(fragmentIndex).getHandler().sendMessage(message);
        }
    }
}
