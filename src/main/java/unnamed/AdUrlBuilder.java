package unnamed;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.tasks.BaseTask;

/**
 * Monitor URLs of the app's own ads: their macros filled ("__AID__" the ad's id, "__TS__" the time in
 * milliseconds), and each requested once, its outcome told to the splash manager's callback.
 */
public class AdUrlBuilder {

    /**
     * The url with "__AID__" replaced by the aid and, when withTime, "__TS__" by the current time.
     */
    public static String buildUrl(String url, String aid, boolean withTime) {
        if (TextUtils.isEmpty(url)) {
            // null and "" are returned as given.
            return url;
        }
        // A null aid fills "__AID__" with nothing: "x?a=__AID__" becomes "x?a=".
        String built = url.replace("__AID__", aid == null ? "" : aid);
        // One time stamp fills every "__TS__" in the URL.
        return withTime ? built.replace("__TS__", String.valueOf(System.currentTimeMillis())) : built;
    }

    /**
     * Whether a view of the ad may send its view monitors: always for an ad without a view cap, and for a capped ad
     * while it has views left (AdCardProcessor).
     */
    public static boolean shouldSendViewMonitor(AdvertisementCard ad) {
        return ad.getRemainingViewNum() <= 0 || AdCardProcessor.hasRemainingViews(ad);
    }

    /**
     * Requests each non-empty URL, built with the aid; view tells view monitors from the others in the log.
     */
    public static void sendMonitorUrls(String[] urls, String aid, boolean view) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Each URL is stamped with the time of its own send.
            final String built = buildUrl(url, aid, true);
            if (AdActionHelper.debugLog) {
                LegacyLogger.debug("YdLogAdvertisement", (view ? "view monitor " : "monitor ") + built);
            }
            // One request per URL, each dispatched without waiting for the previous one; none is
            // retried here.
            new TencentDownloadRequest(built, new TaskListener() {
                @Override
                public void onTaskFinished(BaseTask task) {
                    TencentDownloadRequest request = (TencentDownloadRequest) task;
                    // Success needs both the request and the API result to succeed. A cancel
                    // reports nothing.
                    SplashAdManager.getInstance().getCallback().reportMonitorResult(built,
                            request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                }

                @Override
                public void onCancel() {
                }
            }).dispatch();
        }
    }
}
