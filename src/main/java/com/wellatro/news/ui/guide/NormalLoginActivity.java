package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import unnamed.BaseLoginHandler;
import unnamed.IntentCallback;
import unnamed.QqAuthHelper;
import unnamed.QqLoginManager;
import unnamed.SinaWeiboHelper;
import unnamed.UserSession;
import unnamed.WechatLoginManager;
import unnamed.WeiboAuthHelper;

/**
 * The sign-in screen, opened where a guest asks for what needs an account ("position"). It offers signing in with
 * WeChat, QQ and Weibo, and closes once a sign-in has succeeded; QQ and Weibo answer it with activity results, which it
 * hands on. As it closes, the listener it was opened with is told the result: onIntentResult when the session's account
 * has signed in by then, and onComplete either way.
 */
public class NormalLoginActivity extends HipuBaseAppCompatActivity implements BaseLoginHandler.LoginListener {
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
        setContentView(R.layout.activity_normal_login);
        findViewById(R.id.login_wechat).setOnClickListener(v -> {
            WechatLoginManager wechat = new WechatLoginManager(this);
            wechat.setLoginListener(this);
            wechat.loginWithWechat(null);
        });
        findViewById(R.id.login_qq).setOnClickListener(v -> {
            QqLoginManager qq = new QqLoginManager(this);
            qq.setLoginListener(this);
            qq.startQqLogin();
        });
        findViewById(R.id.login_weibo).setOnClickListener(v -> {
            SinaWeiboHelper weibo = new SinaWeiboHelper(this);
            weibo.setLoginListener(this);
            weibo.startWeiboLogin(0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqAuthHelper.onActivityResult(requestCode, resultCode, data);
        WeiboAuthHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginFinished(boolean success) {
        if (success && !isFinishing()) {
            finish();
        }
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
