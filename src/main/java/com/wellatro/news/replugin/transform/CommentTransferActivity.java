/*
 * Acts as a bare relay screen with no toolbar, status bar tint, swipe-back or translucent bar
 * handling. Once its window is attached, it posts a task to the main thread that opens the light
 * mobile-binding screen with a result listener. On bind success it sends action report 3221,
 * dispatches the "zhiboplug" callback and finishes. On cancel it only finishes. The remaining
 * lifecycle overrides pass the class name to the tracing and instrumentation hooks around each
 * super call.
 */
package com.wellatro.news.replugin.transform;

import android.os.Bundle;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindActivity;

import unnamed.ActionReporter;
import unnamed.ThreadUtils;
import unnamed.ZhiboCallbackDelegate;

@NBSInstrumented
public class CommentTransferActivity extends HipuBaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits after setContentView, so the traced span
        // covers base setup and layout inflation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_transfer);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting to the main thread defers the launch until after the attach callback has
        // returned, rather than starting another screen from inside it.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                CommentTransferActivity.this.launchMobileBind(CommentTransferActivity.this.getIntent().getExtras());
            }
        });
    }

    /**
     * Both listener outcomes finish this activity, so it stays open only while the bind result is
     * pending.
     */
    void launchMobileBind(Bundle options) {
        // Launch 手机绑定界面
        LightMobileBindActivity.launchWithListener(this, NormalLoginPosition.UNKNOW, new LightMobileBindActivity.LightBindResultListener() {
            @Override
            public void onBindSuccess() {

                new ActionReporter.Builder(3221).send();//绑定手机号成功的埋点
                // Only the success path dispatches this callback; cancelling finishes without
                // notifying anyone.
                ZhiboCallbackDelegate.dispatchCallback("zhiboplug");
                CommentTransferActivity.this.finish();
            }

            @Override
            public void onBindCancel() {
                CommentTransferActivity.this.finish();
            }
        });
    }


    /**
     * This and the next three overrides return false to switch off the base class's toolbar,
     * status bar colouring, swipe-back and translucent bar handling.
     */
    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected boolean shouldSetStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Begin and end instrumentation calls bracket super.onRestart, so the measured interval is
        // the base restart work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
