package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers receivers for the broadcast the app sends when night mode is switched on or off.
 */
public class NightModeBroadcasts {
    /**
     * Senders and receivers must use this exact action string. A receiver registered for any other
     * string never hears the change.
     */
    public static final String ACTION_NIGHT_MODE_CHANGED = "com.wellatro.news.action.NIGHT_MODE_CHANGED";

    /**
     * Returns the receiver, to be handed to unregisterNightModeReceiver with the same context.
     */
    public static BroadcastReceiver registerNightModeReceiver(Context context, BroadcastReceiver receiver) {
        // The filter matches this action only. The same receiver instance must later go to
        // unregisterNightModeReceiver.
        ReceiverUtils.registerReceiverSafely(context, receiver, new IntentFilter(ACTION_NIGHT_MODE_CHANGED));
        return receiver;
    }

    /**
     * Does nothing for a null receiver, as when registering never happened.
     */
    public static void unregisterNightModeReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            ReceiverUtils.unregisterReceiverSafely(context, receiver);
        }
    }
}
