package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import unnamed.IntentCallback;
import unnamed.UserSession;

/**
 * The sign-in screen, opened where a guest asks for what needs an account ("position"). As it closes, the listener
 * it was opened with is told the result: onIntentResult when the session's account has signed in by then, and
 * onComplete either way.
 */
public class NormalLoginActivity extends HipuBaseAppCompatActivity {
    private static IntentCallback pendingListener;

    /**
     * Opens the screen for a result with the request code when the context is an activity and the code is not
     * negative.
     */
    public static void launchActivityWithListener(Context context, IntentCallback listener, int requestCode,
                                                  NormalLoginPosition position) {
        pendingListener = listener;
        Intent intent = new Intent(context, NormalLoginActivity.class).putExtra("position", position);
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.login_title);
        setContentView(titleView);
    }

    @Override
    public void finish() {
        boolean signedIn = !UserSession.getInstance().getAccount().isGuestAccount();
        Intent result = new Intent();
        setResult(signedIn ? RESULT_OK : RESULT_CANCELED, result);
        super.finish();
        IntentCallback listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            if (signedIn) {
                listener.onIntentResult(result);
            }
            listener.onComplete();
        }
    }
}
