package com.torbedor.iReader.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.widget.AbsListView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.ToastHelper;

import java.lang.ref.WeakReference;

import unnamed.ApplicationHolder;

/**
 * The reader's application-wide access: its application part (set up by PluginManager on the app's context), its
 * resources, and the screen in front, whose handler takes the reader's screen messages.
 */
public class APP {
    /**
     * The reference is weak so a screen the system destroys is not kept alive here; get() then
     * gives null.
     */
    private static WeakReference<Activity> sCurrActivity = new WeakReference<>(null);

    /**
     * Whether the reader's screen in front is in multi-window mode (set by ActivityBase).
     */
    public static boolean isInMultiWindowMode;

    /**
     * The reader's application part (an IreaderApplication), or null before it is set up.
     */
    public static Context getAppContext() {
        return ApplicationHolder.getApplication();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * The reader's screen in front, or null.
     */
    public static Activity getCurrActivity() {
        return sCurrActivity.get();
    }

    /**
     * Set by the reader's screens when they come to the front, and cleared with null when the front one goes.
     */
    public static void setCurrActivity(Activity activity) {
        sCurrActivity = new WeakReference<>(activity);
    }

    public static void showToast(String text) {
        ToastHelper.showText(text);
    }

    public static void showToast(int stringId) {
        ToastHelper.showStringRes(stringId);
    }

    /**
     * Shows the progress dialog of the screen in front with the message.
     */
    public static void showProgressDialog(String message) {
        // instanceof is false for null, so with no reader screen in front nothing happens; the
        // other helpers below follow the same rule.
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).showProgressDialog(message);
        }
    }

    /**
     * Lets the listener follow the list's scrolling (e.g. to keep its place).
     */
    public static void setPauseOnScrollListener(AbsListView view, AbsListView.OnScrollListener listener) {
        view.setOnScrollListener(listener);
    }

    public static void hideProgressDialog() {
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).hideProgressDialog();
        }
    }

    /**
     * Sends the message to the handler of the screen in front; dropped when there is none.
     */
    public static void sendMessage(int what, int arg1, int arg2) {
        // A message sent while no screen is set is lost, not queued for the next screen.
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).getHandler().obtainMessage(what, arg1, arg2).sendToTarget();
        }
    }

    public static void sendEmptyMessage(int what) {
        sendMessage(what, 0, 0);
    }

    public static void sendMessage(int what, Object obj) {
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).getHandler().obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * Sends the message (with its data) to the handler of the screen in front; dropped when there is none.
     */
    public static void sendMessage(Message msg) {
        // A message already sent or queued throws here, so each call needs a fresh one.
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).getHandler().sendMessage(msg);
        }
    }

    /**
     * Told which button of a dialog (APP.showDialog_custom, showDialog_OK) was pressed (a DialogInterface.BUTTON_
     * constant), with the dialog's param.
     */
    public interface DialogListener {
        void onEvent(int which, Object param);
    }

    /**
     * Asks on the screen in front with the buttons named by the string array (the positive one first, then the
     * negative one); the listener, if any, gets the button pressed with the param.
     */
    public static void showDialog_custom(String title, String message, int buttonsId, final DialogListener listener,
                                         boolean cancelable, final Object param) {
        Activity activity = getCurrActivity();
        if (activity == null) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onEvent(which, param);
                }
            }
        };
        // The array needs at least one entry, since buttons[0] is read unchecked. A second entry
        // adds the negative button, and further entries are ignored.
        String[] buttons = activity.getResources().getStringArray(buttonsId);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(buttons[0], answer);
        if (buttons.length > 1) {
            builder.setNegativeButton(buttons[1], answer);
        }
        builder.show();
    }

    /**
     * Tells on the screen in front, with one button to close.
     */
    public static void showDialog_OK(String title, String message, DialogListener listener, Object param) {
        // With one entry in the array, only the positive button shows.
        showDialog_custom(title, message, R.array.btn_ok, listener, true, param);
    }

    /**
     * Asks on the screen in front; the listener gets the answer with the param.
     */
    public static void showDialog(String title, final CloudGridAdapter listener, final String param) {
        Activity activity = getCurrActivity();
        if (activity == null) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button passes false. Cancelling with back calls nothing, because no
                // cancel listener is set.
                listener.onEvent(which == DialogInterface.BUTTON_POSITIVE, param);
            }
        };
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, answer)
                .setNegativeButton(android.R.string.cancel, answer).show();
    }

    /**
     * Drops the book-opening requests still queued on the screen in front, once a book is opened.
     */
    public static void clearBookStatus() {
        if (getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) getCurrActivity()).getHandler().removeMessages(110);
        }
    }

    /**
     * Opens the URL in the outside browser, from the screen in front (or from the reader as a new task). Throws
     * ActivityNotFoundException when there is no browser.
     */
    public static void openURLByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An application context can start an activity only with NEW_TASK, so the flag is added on
        // that path alone.
        Context context = getCurrActivity();
        if (context == null) {
            context = getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
