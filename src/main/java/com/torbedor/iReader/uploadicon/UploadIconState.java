package com.torbedor.iReader.uploadicon;

import android.app.ProgressDialog;

/**
 * The picker's state: whether it shows the albums or an album's photos (Album.SHOW_ALUME_STYLE or
 * SHOW_PHOTO_STYLE), and the dialog shown while an album's photos load.
 */
final class UploadIconState {
    /**
     * Static, so one mode and one dialog are shared by the whole process; the picker opens on the
     * album list.
     */
    static int viewMode = Album.SHOW_ALUME_STYLE;
    static ProgressDialog progressDialog;

    private UploadIconState() {
    }
}
