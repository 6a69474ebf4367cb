/*
 * Reads the build's distribution tag once from the package's application info into a static field,
 * which getChannelId then returns; initContext must run first, or the getter gives the empty
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the app was built for: the manifest's "CHANNEL" meta-data.
 */
public class ChannelUtil {
    private static String channelId = "";

    public static void initContext() {
        Context context = AppConfig.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also turns a non-text meta-data value, such as a number, into its
                // text form.
                channelId = String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            channelId = "";
        }
    }

    public static String getChannelId() {
        return channelId;
    }
}
