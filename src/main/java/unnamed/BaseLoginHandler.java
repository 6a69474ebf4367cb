package unnamed;

import android.app.Activity;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTask;

import java.util.Collections;

/**
 * A way of signing in through a third party (WeChat, QQ, Weibo). Once the party's token is in an account,
 * loginWithXiaomiToken signs in to the account server with it: the server's answer goes to onXiaomiLoginResult, a
 * refusal (its error code, or that of the failed request) to onLoginRefused. finishLogin ends the attempt, true when
 * it succeeded, and tells the listener.
 */
public abstract class BaseLoginHandler {
    protected final Activity activity;
    protected HipuAccount account;
    /**
     * The code of the last failure, set by onLoginFailed.
     */
    protected int errorCode;
    private LoginListener listener;

    /**
     * Told when a sign-in attempt has ended.
     */
    public interface LoginListener {
        void onLoginFinished(boolean success);
    }

    public BaseLoginHandler(Activity activity) {
        this.activity = activity;
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * The account holds the third party's token: sign in with it.
     */
    public abstract void onAccountReady(HipuAccount account);

    /**
     * The account server refused the sign-in with the error code.
     */
    protected abstract void onLoginRefused(int errorCode);

    /**
     * The account server answered the sign-in; the task gives its account.
     */
    protected abstract void onXiaomiLoginResult(OtherAccountLoginTask task);

    public void loginWithXiaomiToken(HipuAccount account) {
        new OtherAccountLoginTask(account, new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                OtherAccountLoginTask login = (OtherAccountLoginTask) task;
                // The request's own result comes first: when the request failed, no reply was read
                // and getApiResult() is null.
                if (!login.getResult().isSuccessful()) {
                    onLoginRefused(login.getResult().getCode());
                } else if (!login.getApiResult().isSuccessful()) {
                    onLoginRefused(login.getApiResult().getCode());
                } else {
                    onXiaomiLoginResult(login);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled sign-in ends as a failure.
                finishLogin(false);
            }
        }).dispatch();
    }

    /**
     * The attempt failed: -1 an error, -2 cancelled.
     */
    protected void onLoginFailed(int errorCode, String message) {
        this.errorCode = errorCode;
        LegacyLogger.info(getClass().getSimpleName(), "login failed: " + errorCode + " " + message);
        finishLogin(false);
    }

    protected void finishLogin(boolean success) {
        // Without a listener, the outcome is dropped.
        if (listener != null) {
            listener.onLoginFinished(success);
        }
    }

    /**
     * Keeps the signed-in account among the known ones, its friends to be fetched again.
     */
    protected void cacheAccount(HipuAccount account) {
        // Passing true asks for the account's friends to be fetched again.
        HipuAccountCache.getInstance().updateAccounts(Collections.singletonList(account), true);
    }
}
