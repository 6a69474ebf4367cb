/*
 * Decides whether to ask the launcher for a home-screen shortcut and sends the install broadcast
 * only while the create_shortcut preference is unset. The decision reads the launcher's favorites
 * table through a content provider. Its authority is found by scanning installed packages for a
 * provider guarded by the launcher READ_SETTINGS permission. That authority is kept in a static
 * field and in preferences. A failed query, or no provider found, counts as no shortcut.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.shuzilm.sdk.R;

import java.util.List;

public class LauncherShortcutHelper {
  /**
   * The launcher provider authority, shared by both queries. It stays null when no provider was
   * found, and the lookup then runs again on the next call.
   */
  private static String cachedAuthority;

  public static void showShortcutIfNeeded(Context context) {
    // The flag is stored before the broadcast is sent, and send errors are swallowed, so a failed
    // send is not retried.
    if (!ConfigPrefs.getBoolean("create_shortcut", false)) {
      if (needsShortcut(context)) {
        ConfigPrefs.putBoolean("create_shortcut", true);
        sendInstallShortcutBroadcast(context);
      }
    }
  }

  /**
   * @return return true if should create desktop shortcut
   */
  public static boolean needsShortcut(Context context) {
    // True only on versions before KitKat, when no entry is titled with the padded name from
    // getAppShortcutName, and an entry titled with the bare app name exists with a positive
    // container.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
            && !hasShortcut(context)
            && queryShortcutState(context, context.getString(R.string.app_name)) == 1;
  }

  /**
   * @return -1 : no matching shortcut, or the query failed
   * 0 : matching shortcut whose container is not positive
   * 1 : matching shortcut whose container is positive
   */
  private static int queryShortcutState(Context context, String packageName) {
    int result = -1;
    try {
      ContentResolver cr = context.getContentResolver();
      if (cachedAuthority == null) {
        cachedAuthority = getLauncherAuthority(context);
      }
      if (cachedAuthority == null) {
        return result;
      }
      Uri CONTENT_URI = Uri.parse("content://" + cachedAuthority + "/favorites?notify=true");
      Cursor c = cr.query(
              CONTENT_URI,
              new String[]{"title", "iconResource", "container"},
              "title=?",
              new String[]{packageName},
              null);
      c.moveToFirst();
      // Only the first row's third column, container, decides the result; any further rows are
      // ignored.
      if (c != null && c.getCount() > 0) {
        if (c.getInt(2) > 0) {
          result = 1;
        } else {
          result = 0;
        }
      }
      c.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static boolean hasShortcut(Context context) {
    boolean result = false;
    try {
      ContentResolver cr = context.getContentResolver();
      if (cachedAuthority == null) {
        cachedAuthority = getLauncherAuthority(context);
      }
      if (cachedAuthority == null) {
        return false;
      }
      Uri CONTENT_URI = Uri.parse("content://" + cachedAuthority + "/favorites?notify=true");
      Cursor c = cr.query(CONTENT_URI, new String[]{"title", "iconResource"},
              "title=?",
              new String[]{getAppShortcutName(context)}, null);
      if (c != null && c.getCount() > 0) {
        result = true;
      }
      if (c != null) {
        c.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private static void sendInstallShortcutBroadcast(Context context) {
    Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

    // Uses the padded name, which is the same title hasShortcut searches for.
    installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, getAppShortcutName(context));

    // Asks the launcher not to add a second copy when one already exists.
    installer.putExtra("duplicate", false);

    Intent launcher = new Intent(Intent.ACTION_MAIN);
    launcher.setClassName("com.wellatro.foxconn", "com.wellatro.news.ui.guide.UserGuideActivity");
    launcher.putExtra("isShortcut", true);
    installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcher);

    installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(context, com.wellatro.news.R.drawable.logo));

    try {
      context.sendBroadcast(installer);
    } catch (Exception e) {
    }
  }

  private static String getAppShortcutName(Context context) {
    // Wraps the app name in one space on each side. hasShortcut and the broadcast use this form,
    // while queryShortcutState matches the bare name.
    StringBuilder appName = new StringBuilder(" ").
            append(context.getString(R.string.app_name)).
            append(" ");
    return appName.toString();
  }

  private static String findProviderAuthority(Context context, String permission) {
    if (permission == null) {
      return null;
    }
    PackageManager manager = context.getPackageManager();
    List<PackageInfo> packs = manager.getInstalledPackages(PackageManager.GET_PROVIDERS);
    if (packs != null) {
      for (PackageInfo pack : packs) {
        ProviderInfo[] providers = pack.providers;
        if (providers != null) {
          for (ProviderInfo provider : providers) {
            // Returns the authority of the first provider, in the order the package manager lists
            // them, whose read or write permission equals the given one.
            if (permission.equals(provider.readPermission)) return provider.authority;
            if (permission.equals(provider.writePermission)) return provider.authority;
          }
        }
      }
    }
    return null;
  }

  private static String getLauncherAuthority(Context context) {
    String result = ConfigPrefs.getString("launcher_authority");
    if (result == null) {
      // The scan result is saved under launcher_authority, which later calls read first.
      result = findProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
      ConfigPrefs.putString("launcher_authority", result);
    }
    return result;
  }
}
