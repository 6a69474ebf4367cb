/*
 * Callback taking an activity result's request code, result code and data, returning a boolean.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultReceiver {
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
