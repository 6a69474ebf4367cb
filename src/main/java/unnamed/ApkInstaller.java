package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system's installer, through the app's file provider.
 */
public class ApkInstaller {
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * newTask: the installer starts in a task of its own, as from a context that is not an activity.
     */
    public static void install(Context context, String apkPath, boolean newTask) {
        // The authority must match the provider declared as the package name + ".fileprovider".
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX,
                        new File(apkPath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when nothing handles the APK type; ApkInstallHelper
        // catches it.
        context.startActivity(intent);
    }
}
