/*
 * A screen with one number field and a button: each tap sends the trimmed number and the session
 * account's user id as a JSON POST, and the reply either closes the screen or shows a failure
 * toast and leaves it open. The caller's listener waits in a static field set just before the
 * activity starts. The finish() override reads and clears that field, so each launch reports one
 * outcome: success if the bound flag was set before closing, cancel for any other close through
 * finish().
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.ErrorCodes;
import unnamed.JsonObject2;
import unnamed.TaskListener;
import unnamed.ToastUtil2;
import unnamed.UserSession;

/**
 * Binds a phone number to the session's account: the number typed goes to the account server ("user/bind-mobile");
 * when the server takes it the listener hears onBindSuccess and the screen closes, a refusal shows its toast. Closing
 * it without a binding tells the listener onBindCancel.
 */
public class LightMobileBindActivity extends HipuBaseAppCompatActivity {
    /**
     * Static because the listener cannot travel in the Intent. One pending launch is tracked: a
     * second launchWithListener before the first screen finishes replaces the value, and whichever
     * screen finishes first reports to it.
     */
    private static LightBindResultListener pendingListener;
    /**
     * Set only after a successful bind; finish() reads it to choose between the two callbacks.
     */
    private boolean bound;

    /**
     * Told how the binding ended.
     */
    public interface LightBindResultListener {
        void onBindSuccess();

        void onBindCancel();
    }

    public static void launchWithListener(Activity activity, NormalLoginPosition position,
                                          LightBindResultListener listener) {
        // Stored before startActivity, so it is in place by the time the new screen can finish.
        pendingListener = listener;
        activity.startActivity(new Intent(activity, LightMobileBindActivity.class).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_mobile_bind);
        EditText number = findViewById(R.id.bind_mobile_number);
        // Each tap builds a new task from the field's text at that moment, trimmed of leading and
        // trailing whitespace; the outcome arrives in onTaskFinished.
        findViewById(R.id.bind_mobile_button).setOnClickListener(v ->
                new BindMobileTask(number.getText().toString().trim(), new TaskListener() {
                    @Override
                    public void onTaskFinished(BaseTask task) {
                        BindMobileTask bind = (BindMobileTask) task;
                        // Both the task's result and the API reply's result must report success.
                        // If either fails, the toast path runs and the screen stays open for
                        // another try.
                        if (bind.getResult().isSuccessful() && bind.getApiResult().isSuccessful()) {
                            // Set before finish() so the override reports success rather than
                            // cancel.
                            bound = true;
                            finish();
                        } else {
                            ToastUtil2.show(R.string.bind_mobile_failed, false);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).dispatch());
    }

    @Override
    public void finish() {
        // The platform finish runs first, so the listener is told while this activity is already
        // finishing.
        super.finish();
        // Read and clear the static field before calling out, so a second finish() reaches no
        // listener and a listener never hears twice.
        LightBindResultListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            if (bound) {
                listener.onBindSuccess();
            } else {
                listener.onBindCancel();
            }
        }
    }

    /**
     * Asks the account server to bind the number to the session's account.
     */
    static class BindMobileTask extends BaseApiTask {
        private final String mobile;

        BindMobileTask(String mobile, TaskListener listener) {
            super(listener);
            this.mobile = mobile;
            requestConfig = new ApiUrlBuilder("user/bind-mobile");
            requestConfig.setMethod("POST");
            apiName = "bind-mobile";
        }

        @Override
        protected int writeBody(OutputStream out) throws TaskExecuteException {
            try {
                // JSON body with the session account's userid and the number, encoded as UTF-8;
                // the returned count is bytes, so a multi-byte character counts more than once.
                byte[] body = new JsonObject2().putEntry("userid", UserSession.getInstance().getAccount().userid)
                        .putString("mobile", mobile).toString().getBytes(StandardCharsets.UTF_8);
                out.write(body);
                return body.length;
            } catch (JSONException | IOException e) {
                // JSON-building and stream errors both surface as a task failure carrying the
                // BAD_REPLY code and the cause's message.
                throw new TaskExecuteException(e.getMessage(), ErrorCodes.BAD_REPLY);
            }
        }
    }
}
