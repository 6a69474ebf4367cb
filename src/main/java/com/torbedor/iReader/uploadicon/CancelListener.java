package com.torbedor.iReader.uploadicon;

import android.content.DialogInterface;

/**
 * The upload's progress dialog cancelled (the back key): stops the editor's upload.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final ActivityUploadIconEdit activity;

    CancelListener(ActivityUploadIconEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no activity.dialog set, cancelling does nothing more.
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
    }
}
