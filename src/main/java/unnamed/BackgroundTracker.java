/*
 * Detects the app going to the background through the home key and drives a badge refresh around
 * it. A count of live activities registers the broadcast receiver on the first create and
 * unregisters it when the last one is destroyed. The receiver's backgrounded flag makes home-key
 * handling run once per trip to the background: it is set after handling, and cleared whenever an
 * activity starts, which also cancels the pending refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class BackgroundTracker extends LifecycleCallbacks {
    /**
     * The same receiver instance is reused across every register and unregister cycle.
     */
    private final HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    /**
     * Number of created but not yet destroyed activities; e.g. A and B created, then A destroyed,
     * leaves 1, so the receiver stays registered.
     */
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityCount == 0) {
            // Registered on the application context so it outlives whichever activity triggered
            // the registration.
            ReceiverUtils.registerReceiverSafely(
                    activity.getApplicationContext(),
                    homeKeyReceiver,
                    HomeKeyReceiver.HOME_KEY_FILTER);
        }
        ++activityCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Cleared before onAppForegrounded so that the next home key press is handled again.
        homeKeyReceiver.backgrounded = false;
        homeKeyReceiver.onAppForegrounded();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --activityCount;
        if (activityCount == 0) {
            ReceiverUtils.unregisterReceiverSafely(
                    activity.getApplicationContext(),
                    homeKeyReceiver);
        }
    }

    static class HomeKeyReceiver extends BroadcastReceiver {
        static final IntentFilter HOME_KEY_FILTER =
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        protected boolean backgrounded;

        private HomeKeyReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // Only the homekey and recentapps reasons are dispatched; any other reason, or
                // none, is ignored.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    onHomeKeyPressed(context);
                } else if ("recentapps".equals(reason)) {
                    onRecentAppsPressed(context);
                }
            }
        }

        private void onHomeKeyPressed(Context context) {
            if (!backgrounded) {
                recordBackgroundTime(context);
                scheduleBackendPush();
                backgrounded = true;
            }
        }

        private void onRecentAppsPressed(Context context) {
        }

        private void recordBackgroundTime(Context context) {
            ReportProxy.logEventWithSource(context, "stopApp", "homeKey");
            ConfigPrefs.putLong("last_put_backend", System.currentTimeMillis());
        }

        /**
         * When the OppoBadgeHelper check passes, this posts EnabledEvent(false) and schedules the
         * refresh task after the experiment's mark in seconds, e.g. a mark of 30 posts it 30000 ms
         * later. No task is posted when the mark equals badgeBucket.
         */
        private void scheduleBackendPush() {
            if (OppoBadgeHelper.isLegal2()) {
                EventBus.getDefault().post(new EnabledEvent(false));
                int deltaTime = ExperimentManager
                        .getInstance()
                        .getExperiment(OppoDesktopMarkExperiment.class)
                        .getMark();
                if (deltaTime != OppoBadgeHelper.badgeBucket) {
                    ThreadUtils.postToMainDelayed(OppoBadgeHelper.getRefreshTask(), deltaTime * 1000);
                }
            }
        }

        /**
         * Runs on every activity start. If the badge pref says it is showing, hides it and posts a
         * sticky EnabledEvent(true), then cancels any refresh task still pending from a home key
         * press.
         */
        void onAppForegrounded() {
            if (OppoBadgeHelper.isLegal2()) {
                if (ConfigPrefs.getBoolean("oppo_badge_is_showing", false)) {
                    OppoBadgeHelper.hideBadge(AppContext.getContext());
                    EventBus.getDefault().postSticky(new EnabledEvent(true));
                }
                ThreadUtils.removeFromMain(OppoBadgeHelper.getRefreshTask());
            }
        }
    }
}
