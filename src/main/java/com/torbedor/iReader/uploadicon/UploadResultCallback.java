/*
 * Receives upload results and turns result codes 0 and 5 into handler messages to the activity
 * that started the upload. Both codes first hide the progress dialog that uploadIcon showed.
 */
package com.torbedor.iReader.uploadicon;

import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

import unnamed.RankingManager;
import unnamed.UploadListener;

final class UploadResultCallback implements UploadListener {

    final ActivityBase activity;

    UploadResultCallback(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadEvent(int resultCode, Object result) {
        switch (resultCode) {
            case 0: {
                APP.hideProgressDialog();
                // Code 0 sends an empty 8101 message.
                activity.getHandler().sendEmptyMessage(8101);
            }
            break;

            case 5: {
                APP.hideProgressDialog();
                Message msg = new Message();
                msg.what = 8100;
                // Code 5 passes the result as a string in message 8100 and also reports an account
                // state change.
                msg.obj = result.toString();
                activity.getHandler().sendMessage(msg);
                RankingManager.getInstance().onAccountStateChanged(true);
            }
            break;

            // Other codes are ignored, and the progress dialog stays visible.
            default:
                break;
        }
    }

}
