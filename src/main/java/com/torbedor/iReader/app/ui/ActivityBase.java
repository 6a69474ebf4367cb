package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

/**
 * The reader's screens. Each has a HandlerMessageHelper whose handler takes the screen messages (toasts, the progress
 * dialog, alert dialogs, downloads, opening a book, pay results); a screen sees each message first in handleMessage.
 * The screen in front is APP's current activity.
 */
public abstract class ActivityBase extends FragmentActivity implements Handler.Callback {
    protected HandlerMessageHelper<ActivityBase> mHandlerHelper;
    private ProgressDialog mProgressDialog;
    private AlertDialogController mAlertDialogController;
    private CoverFragmentManager mCoverFragmentManager;
    private DialogInterface.OnCancelListener mDialogCancelListener;
    private DialogInterface.OnDismissListener mDialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is the helper's callback, so handleMessage sees each message first. It is
        // made in onCreate, before getHandler can be called.
        mHandlerHelper = new HandlerMessageHelper<ActivityBase>(this, this, this);
        // Set again in onResume, since another screen may have become current in between.
        APP.setCurrActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.setCurrActivity(this);
        // isInMultiWindowMode exists only from Android N; older versions count as never in
        // multi-window mode.
        APP.isInMultiWindowMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        APP.isInMultiWindowMode = isInMultiWindowMode;
    }

    @Override
    protected void onDestroy() {
        mHandlerHelper.onDestroy();
        // The dialog is dismissed before the window goes, or the window leaks.
        hideProgressDialog();
        // Cleared only if this screen is still current, since a newer screen may already be
        // current when this one is destroyed.
        if (APP.getCurrActivity() == this) {
            APP.setCurrActivity(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the helper too, after the fragments' handling in super.
        mHandlerHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A screen's own handling of a message; true when it took it, false to leave it to the helper.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public Handler getHandler() {
        return mHandlerHelper.getHandler();
    }

    /**
     * False: the reader's screens keep the system's status bar.
     */
    public boolean isTransparentStatusBarAble() {
        return false;
    }

    public void showProgressDialog(String message) {
        // One dialog per screen, reused. The listeners from setDialogListener are applied again on
        // each show.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setOnCancelListener(mDialogCancelListener);
        mProgressDialog.setOnDismissListener(mDialogDismissListener);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never made or is already hidden, so onDestroy can call
        // it in either case.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void cancelProgressDialog() {
        // cancel() also calls the cancel listener before dismissing; hideProgressDialog only
        // dismisses.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    public AlertDialogController getAlertDialogController() {
        if (mAlertDialogController == null) {
            mAlertDialogController = new AlertDialogController();
        }
        return mAlertDialogController;
    }

    /**
     * The pages covering this screen (its fragments, the last added on top).
     */
    public CoverFragmentManager getCoverFragmentManager() {
        if (mCoverFragmentManager == null) {
            mCoverFragmentManager = new CoverFragmentManager(this);
        }
        return mCoverFragmentManager;
    }

    /**
     * Sets who is told when the progress dialog is cancelled (the back key) or closed; null for nobody.
     */
    public void setDialogListener(DialogInterface.OnCancelListener cancelListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        mDialogCancelListener = cancelListener;
        mDialogDismissListener = dismissListener;
        // A dialog that already exists takes the new listeners at once; one made later takes them
        // in showProgressDialog.
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
            mProgressDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public void hideSoftInput(Activity activity) {
        // The decor view's token stands for the whole window, so no focused view is needed.
        View focus = activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Whether the screen may be closed by a swipe; a screen that takes its own drags says false.
     */
    protected boolean isEnableGuesture() {
        return true;
    }
}
