/*
 * Wraps receiver registration on a Context. A RuntimeException from registering or unregistering
 * is caught and logged as a warning, and the caller carries on without learning that the call
 * failed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers receivers for system broadcasts; a failure is logged, not thrown.
 */
public class ReceiverUtils {
    private static final String TAG = "ReceiverUtils";

    public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // From API 33 the three-argument form takes an export flag. RECEIVER_EXPORTED lets
            // other apps' broadcasts that match the filter reach this receiver too.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (RuntimeException e) {
            LegacyLogger.warn(TAG, "register failed: " + e);
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that was never registered, or was already unregistered,
            // throws IllegalArgumentException, which ends up here as a warning.
            context.unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            LegacyLogger.warn(TAG, "unregister failed: " + e);
        }
    }
}
