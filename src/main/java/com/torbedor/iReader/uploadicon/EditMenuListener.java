package com.torbedor.iReader.uploadicon;

import android.app.Activity;

import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.view.listener.IMenuListener;

/**
 * The avatar editor's buttons. Enter: the part under the crop frame becomes the avatar (OUTPUT_SIZE pixels square,
 * compressed under the size limit), kept in the cache and uploaded. Reselect: another photo, from the camera when this
 * one came from it, else from the picker.
 */
final class EditMenuListener implements IMenuListener {
    final ActivityUploadIconEdit activity;

    EditMenuListener(ActivityUploadIconEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(IMenu item) {
        if (item.mId == IMenu.MENU_ICON_EDIT_ENTER) {
            // If no photo is loaded, Enter does nothing.
            if (activity.photoView.getDrawable() == null) {
                return;
            }
            activity.headBitmap = activity.photoView.getCroppedBitmap(ActivityUploadIconEdit.OUTPUT_SIZE);
            // JPEG-style quality 90 out of 100.
            activity.compressToFile(activity.headBitmap, activity.cacheFilePath, 90);
            // A second copy goes to cacheFilePath2; the dialog gets the first path.
            FILE.copy(activity.cacheFilePath, activity.cacheFilePath2);
            activity.showDialog(activity.cacheFilePath, UploadIconHelper.isSlice);
        } else if (UploadIconHelper.cameraImagePath.equals(activity.coverUrl)) {
            activity.startActivityForResult(UploadIconHelper.createCaptureIntent(), UploadIconHelper.REQUEST_CAMERA);
        } else {
            // Any other Reselect cancels and returns to the picker.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
