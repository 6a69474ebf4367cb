package com.torbedor.iReader.uploadicon;

import android.view.View;

/**
 * The picker's "no photos" line: takes a photo with the camera (its result comes back as request 186).
 */
final class AlbumClickListener2 implements View.OnClickListener {
    final ActivityUploadIcon activity;

    AlbumClickListener2(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The photo taken comes back to the picker's onActivityResult under REQUEST_CAMERA.
        activity.startActivityForResult(UploadIconHelper.createCaptureIntent(), UploadIconHelper.REQUEST_CAMERA);
    }
}
