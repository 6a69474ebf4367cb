package unnamed;

import android.content.Intent;

/**
 * Told the result of a screen started for one: onIntentResult when it succeeded, then onComplete.
 */
public interface IntentCallback {
    void onIntentResult(Intent intent);

    void onComplete();
}
