/*
 * Holds one subscription action and runs it on demand; a null action makes run do nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

public class SubscribeRunner {

    private final SubscribeAction action;

    public SubscribeRunner(@NonNull SubscribeAction action) {
        this.action = action;
    }

    public void run() {
        if (action != null) {
            action.execute();
        }
    }
}
