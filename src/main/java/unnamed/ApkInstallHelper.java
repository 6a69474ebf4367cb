package unnamed;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.wellatro.ad.data.AdvertisementCard;

import java.io.File;

/**
 * The downloaded APK of an ad and its installation.
 */
public class ApkInstallHelper {

    /**
     * The path of the ad's downloaded APK, by the queued path or by the system download recorded for it; "" when
     * there is none.
     */
    public static String getApkPath(AdvertisementCard card) {
        File file = AdFileHelper.getFile(card);
        if (file != null && file.isFile()) {
            return file.getPath();
        }
        long downloadId = AdFileHelper.createDownloadRecord(card);
        DownloadManager manager = (DownloadManager) SplashAdManager.getAppContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadId == 0 || manager == null) {
            return "";
        }
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String path = uri == null ? null : Uri.parse(uri).getPath();
                return path != null && new File(path).isFile() ? path : "";
            }
        } catch (RuntimeException e) {
            LegacyLogger.warn("AdvertisementLog", "no download " + downloadId + ": " + e);
        }
        return "";
    }

    /**
     * Reports the install's start with its source, then hands the APK to the system installer (ApkInstaller).
     */
    public static void install(Context context, String apkPath, AdvertisementCard card, int installSource) {
        AdActionHelper.reportAppInstallStart(card, installSource);
        try {
            ApkInstaller.install(context, apkPath, true);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            LegacyLogger.warn("AdvertisementLog", "cannot install " + apkPath + ": " + e);
        }
    }
}
