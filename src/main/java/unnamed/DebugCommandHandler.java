package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs a debug command of the test screens, given as a link: opens it in the app that takes it (such as an ad's
 * deeplink or landing page), or says that nothing takes it.
 */
public class DebugCommandHandler {
    private final Activity activity;

    public DebugCommandHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleDebugCommand(String command) {
        // A null command becomes an empty URI rather than a null one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command == null ? "" : command));
        // Checked first, since startActivity throws ActivityNotFoundException when no app takes
        // the intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            // The toast shows the command as it came, null included.
            ToastUtil2.show("无法处理: " + command, false);
        }
    }
}
