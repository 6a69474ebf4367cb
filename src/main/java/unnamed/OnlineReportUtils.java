/*
 * Builds online log records and posts them to the log path. newLog fills a new OnlineLog with the
 * signed-in user, the app and device facts, the request time and the network type. Each privacy
 * report takes such a record, attaches a user-action report for the "privacy" widget with the
 * given choice, and posts it through UserApi.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.report.protoc.ActionNetwork;

import java.util.Locale;

import wellatro.data.rawlog.online.nano.OnlineAppMeta;
import wellatro.data.rawlog.online.nano.OnlineLog;
import wellatro.data.rawlog.online.nano.OnlinePlatform;
import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

/**
 * Online log records (OnlineLog) for the log server's path "log/online": the privacy consent's reports, and the
 * record that every report starts from.
 */
public class OnlineReportUtils {
    public static final String LOG_PATH = "log/online";

    /**
     * A record with the user, the app, the time and the network filled in.
     */
    public static OnlineLog newLog() {
        Context context = AppContext.getContext();
        OnlineLog log = new OnlineLog();
        HipuAccount account = UserSession.getInstance().getAccount();
        // With no signed-in account the user id is sent as 0.
        log.userId = account == null ? 0 : account.userid;
        OnlineAppMeta meta = new OnlineAppMeta();
        meta.appId = context.getPackageName();
        meta.platform = OnlinePlatform.Android;
        // deviceId and androidId both carry the Android id.
        meta.deviceId = DeviceIdentity.getAndroidId();
        meta.androidId = DeviceIdentity.getAndroidId();
        meta.deviceName = Build.MODEL;
        meta.brand = Build.BRAND;
        meta.apiVersion = String.valueOf(Build.VERSION.SDK_INT);
        meta.language = Locale.getDefault().getLanguage();
        meta.country = Locale.getDefault().getCountry();
        log.appMeta = meta;
        log.requestTimeMs = System.currentTimeMillis();
        // The local request time starts out equal to the request time taken just above.
        log.localRequestTimeMs = log.requestTimeMs;
        int network = NetworkMonitor2.getNetworkType();
        // NetworkMonitor2 gives -1 when offline; any other type that is not TYPE_WIFI is reported
        // as cellular, so a mobile connection maps to NET_CELLULAR.
        log.netType = network == -1 ? ActionNetwork.Type.NET_OFFLINE
                : network == ConnectivityManager.TYPE_WIFI ? ActionNetwork.Type.NET_WIFI : ActionNetwork.Type.NET_CELLULAR;
        return log;
    }

    public static void reportPrivacyShow() {
        reportPrivacy("show");
    }

    /**
     * answer is "yes" or "no".
     */
    public static void reportPrivacyClick(String answer) {
        reportPrivacy(answer);
    }

    /**
     * choice is "show" when the consent is displayed, or the answer passed to reportPrivacyClick.
     */
    private static void reportPrivacy(String choice) {
        OnlineLog log = newLog();
        log.userActionReport = new OnlineUserActionReport();
        log.userActionReport.widgetName = "privacy";
        log.userActionReport.widgetChoose = choice;
        UserApi.postLog(LOG_PATH, log);
    }
}
