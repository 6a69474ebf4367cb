package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Shows a screen's alert dialogs: a title, a message and the buttons named by a string array (positive, negative,
 * neutral in that order).
 */
public class AlertDialogController {
    public void showDialog(Activity activity, String message, String title) {
        showDialog(activity, message, title, 0, true);
    }

    public void showDialog(Activity activity, String message, String title, int buttonsId) {
        showDialog(activity, message, title, buttonsId, true);
    }

    /**
     * With killAfterClick false the dialog stays open when a button is clicked.
     */
    public void showDialog(Activity activity, String message, String title, int buttonsId, boolean killAfterClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        // A buttonsId of 0 means no buttons. From a longer array only the first three strings are
        // used.
        String[] buttons = buttonsId == 0 ? new String[0] : activity.getResources().getStringArray(buttonsId);
        if (buttons.length > 0) {
            builder.setPositiveButton(buttons[0], null);
        }
        if (buttons.length > 1) {
            builder.setNegativeButton(buttons[1], null);
        }
        if (buttons.length > 2) {
            builder.setNeutralButton(buttons[2], null);
        }
        // The buttons exist only once the dialog is shown, so the listener change below must
        // follow show().
        final AlertDialog dialog = builder.show();
        if (!killAfterClick) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    // Clearing the listener removes the builder's handler, which would dismiss the
                    // dialog, so a click leaves the dialog open.
                    button.setOnClickListener(null);
                }
            }
        }
    }
}
