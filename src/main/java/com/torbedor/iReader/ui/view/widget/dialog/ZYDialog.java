package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The reader's dialog, without a title bar.
 */
public class ZYDialog extends Dialog {
    public ZYDialog(Context context) {
        super(context);
        // Must be requested before any content is set, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
