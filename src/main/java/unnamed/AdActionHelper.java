/*
 * Turns ad interactions into server report tasks and, where an ad carries them, into monitor URL
 * pings. Interactions covered include views, clicks, dislikes, reservations, video, splash,
 * landing page, share, skip, download and install. Each public report method checks its input,
 * collects extra values in a string map and calls sendEvent with a fresh random UUID as request
 * id. sendEvent gets a reporter from AdEventReportFactory, calls the method that matches the event
 * name and copies only certain map keys per event into the report with addParam. It then
 * dispatches the report and resends a failed one once when asked to. Monitor pings go through
 * AdUrlBuilder.sendMonitorUrls for ads ThirdAdData does not treat as third-party, and through
 * ClickUrlHandler or TencentAdClickHandler otherwise. The last methods check whether a deeplink or
 * package can be opened on the device and classify ads by template.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.VideoInsertAdType;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.util.RefreshControlUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdActionHelper {
    public static String tag;
    public static boolean debugLog;
    /**
     * Gates the debug log lines written before each report; set once in the static block from
     * LegacyLogger.isLoggable.
     */
    public static boolean logEnabled;
    /**
     * When false, reportEventWithParams, reportReserve, reportClickInternal and reportVideoClick
     * skip sendEvent. reportClickInternal still sends its click monitors, and every other report
     * method sends regardless.
     */
    public static boolean reportEnabled;

    static {
        debugLog = LegacyLogger.isLoggable("YdLogAdvertisement", 4);
        logEnabled = LegacyLogger.isLoggable("YdLogAdvertisement", 4);
        reportEnabled = true;
    }

    public AdActionHelper() {
        super();
    }

    public static void reportEvent(AdvertisementCard ad, String action, boolean urgent) {
        AdActionHelper.reportEventWithParams(ad, action, urgent, null);
    }

    /**
     * Does nothing for a null ad. The map is handed to sendEvent as is, so only the keys sendEvent
     * copies for this event name reach the report. For example, a generic event name with a map
     * gets none of its keys added.
     */
    public static void reportEventWithParams(AdvertisementCard ad, String action, boolean urgent, HashMap<String, String> additinalParams) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:" + action + ",template:" + ad.getTemplate());
            }

            if(AdActionHelper.reportEnabled) {
                // The stayTime of -1, null url and retryCount of 0 are the defaults every plain
                // event uses; only landing_page, stay and share fill the time and url slots.
                AdActionHelper.sendEvent(ad, action, -1, null, 0, UUID.randomUUID().toString(), ((Map<String, String>)additinalParams), urgent);
            }

        }
    }

    public static void reportView(AdvertisementCard ad) {
        AdActionHelper.reportViewInternal(ad, "view", true, null);
    }

    public static void reportViewWithParams(AdvertisementCard ad, HashMap<String, String> additinalParams) {
        AdActionHelper.reportViewInternal(ad, "view", true, additinalParams);
    }

    /**
     * Shared by view, view_original and view_ns. A "view" or "view_original" call first restamps
     * ad.viewId with the current time in milliseconds, but only when the ad's shouldResetViewId
     * flag is set.
     */
    private static void reportViewInternal(AdvertisementCard ad, String action, boolean urgent, HashMap<String, String> additionalParams) {
        if(ad != null) {
            String docSourceStr;
            if(TextUtils.equals(((CharSequence)action), "view") || TextUtils.equals(((CharSequence)action), "view_original")) {
                if(ad.shouldResetViewId) {
                    ad.viewId = System.currentTimeMillis();
                }
            }

            // Read once here and used only after the event is sent, to decide whether view
            // monitors fire.
            boolean shouldGetViewMonitor = AdUrlBuilder.shouldSendViewMonitor(ad);
            // The doc source is URL-encoded with URLEncoder's single-argument form, so "a b"
            // becomes "a+b". If encoding throws, the raw value is kept and the exception is only
            // reported, so the event still goes out.
            if(!TextUtils.isEmpty(((CharSequence)ad.docSource))) {
                docSourceStr = ad.docSource;
                try {
                    docSourceStr = URLEncoder.encode(ad.docSource);
                }
                catch(Exception e) {
                    ExceptionReporter.report(((Throwable)e));
                }

                // A map passed in by the caller is written to directly, so after this call that
                // same map also holds doc_source.
                if(additionalParams == null) {
                    additionalParams = new HashMap<String, String>();
                }

                additionalParams.put("doc_source", docSourceStr);
            }

            AdActionHelper.sendEvent(ad, action, -1, null, 0, UUID.randomUUID().toString(), additionalParams, urgent);
            // Only a plain "view" fires view monitors; view_original and view_ns send just the
            // event. Monitors also need shouldSendViewMonitor to have returned true and at least
            // one URL in viewMonitorUrls. handleViewMonitor runs after the URLs are sent.
            if(TextUtils.equals(((CharSequence)action), "view")) {
                if(shouldGetViewMonitor && ad.viewMonitorUrls != null && ad.viewMonitorUrls.length > 0) {
                    AdUrlBuilder.sendMonitorUrls(ad.viewMonitorUrls, String.valueOf(ad.getAid()), true);
                    AdCardProcessor.handleViewMonitor(ad);
                }
            }
        }
    }

    /**
     * Sends a "view_ns" event only while SplashAdManager reports it is not initialized; otherwise
     * the call does nothing.
     */
    public static void reportViewNonSecure(AdvertisementCard ad) {
        if(!SplashAdManager.getInstance().isInitialized()) {
            AdActionHelper.reportViewInternal(ad, "view_ns", true, null);
        }
    }

    public static void reportViewOriginal(AdvertisementCard ad) {
        AdActionHelper.reportViewInternal(ad, "view_original", true, null);
    }

    /**
     * Reports a view only when the ClickUrlHandler's markExposed returns true and the ad has view
     * monitor URLs; otherwise no event and no monitor is sent. Unlike reportViewInternal, viewId
     * is never restamped here. With a doc source the event goes straight to sendEvent, bypassing
     * the reportEnabled check. Without one it goes through reportEvent, which does check
     * reportEnabled. The monitors are then sent through the same handler that did the exposure
     * mark.
     */
    public static void reportViewMonitored(AdvertisementCard ad) {
        if(ad != null) {
            ClickUrlHandler handler = ClickUrlHandler.create(ad);
            if(!(handler.markExposed()) || ad.viewMonitorUrls == null || ad.viewMonitorUrls.length == 0) {
                return;
            }

            if(!TextUtils.isEmpty(((CharSequence)ad.docSource))) {
                String docSourceStr = ad.docSource;
                try {
                    docSourceStr = URLEncoder.encode(ad.docSource);
                }
                catch(Exception e) {
                    ExceptionReporter.report(((Throwable)e));
                }

                HashMap<String, String> additionalParams = new HashMap<String, String>();
                additionalParams.put("doc_source", docSourceStr);
                AdActionHelper.sendEvent(ad, "view", -1, null, 0, UUID.randomUUID().toString(), ((Map<String, String>)additionalParams), true);
            }
            else {
                AdActionHelper.reportEvent(ad, "view", true);
            }

            handler.sendMonitors(ad.viewMonitorUrls);
        }
    }

    /**
     * The request id and reason go into the map only so sendEvent's dislike branch can read them
     * back by the keys "dr" and "reason" and pass them to report.reportDislike.
     */
    public static void reportDislike(AdvertisementCard ad, String requestId, String reason) {
        if(ad != null) {
            Map<String, String> additionParams = new HashMap<String, String>();
            ((Map)additionParams).put("dr", requestId);
            ((Map)additionParams).put("reason", reason);
            AdActionHelper.sendEvent(ad, "dislike", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    /**
     * Only News cards whose businesssType is 1 start an AdvertorialInfoRequest; null and other
     * cards return at once. When both the task result and the API result succeed, the click URLs
     * returned by the request are sent as monitors keyed by the card id.
     */
    public static void runNewsTask(Context context, @Nullable final Card card) {
        if(card == null) {
            return;
        }

        if(!(card instanceof News) || (((News)card).businesssType != 1)) {
            return;
        }

        context.getApplicationContext();
        TaskListener advertorialInfoListener = new TaskListener() {
            public void onTaskFinished(BaseTask task) {
                if(task.getResult().isSuccessful()) {
                    AdvertorialInfoRequest request = (AdvertorialInfoRequest)task;
                    if(request.getApiResult().isSuccessful()) {
                        AdUrlBuilder.sendMonitorUrls(request.getClickUrls(), card.id, false);
                    }
                }
            }

            public void onCancel() {
            }
        };
        AdvertorialInfoRequest advertorialInfoRequest = new AdvertorialInfoRequest(advertorialInfoListener);
        // The card id is handed to the request before dispatch; the listener then reads the result
        // back from the same request object.
        advertorialInfoRequest.startsWithDigit(card.id);
        advertorialInfoRequest.dispatch();
    }

    /**
     * Client name, phone and click id are put in the map only when non-empty. sendEvent's reserve
     * branch copies these same keys back into the report, again skipping empty ones. reportEnabled
     * gates the whole send, but the debug log still runs.
     */
    public static void reportReserve(AdvertisementCard ad, String clientname, String clientphonenumber, String clickId) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:reserve,template:" + ad.getTemplate());
            }

            if(AdActionHelper.reportEnabled) {
                Map<String, String> additionParams = new HashMap<String, String>();
                if(!TextUtils.isEmpty(((CharSequence)clientname))) {
                    additionParams.put("clientname", clientname);
                }

                if(!TextUtils.isEmpty(((CharSequence)clientphonenumber))) {
                    additionParams.put("clientphone", clientphonenumber);
                }

                if(!TextUtils.isEmpty(((CharSequence)clickId))) {
                    additionParams.put("clickid", clickId);
                }

                if(!TextUtils.isEmpty(((CharSequence)ad.docSource))) {
                    String docSourceStr = ad.docSource;
                    try {
                        docSourceStr = URLEncoder.encode(ad.docSource);
                    }
                    catch(Exception e) {
                        ExceptionReporter.report(((Throwable)e));
                    }

                    additionParams.put("doc_source", docSourceStr);
                }

                AdActionHelper.sendEvent(ad, "reserve", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
            }
        }
    }

    /**
     * The second argument becomes onInterceptResult in reportClickInternal, which decides whether
     * click monitors fire. Reports are sent with retry on failure.
     */
    public static void reportClick(AdvertisementCard ad, boolean isMoving, String clickId) {
        AdActionHelper.reportClickInternal(ad, isMoving, clickId, true, null);
    }

    public static void reportClickWithParams(AdvertisementCard ad, boolean isMoving, String clickId, HashMap<String, String> additionalParams) {
        AdActionHelper.reportClickInternal(ad, isMoving, clickId, true, additionalParams);
    }

    /**
     * The six touch values are stored as strings under the placeholder-style keys that sendEvent's
     * click branch copies one by one. For example, a width of 720 is stored as "720". A null
     * clickData leaves the map null, and reportClickInternal then creates an empty one.
     */
    public static void reportTencentClick(AdvertisementCard ad, boolean onInterceptResult, String clickId, TencentAdData.ClickData clickData) {
        Map<String, String> parameterMap = null;
        if(clickData != null) {
            parameterMap = new HashMap<String, String>();
            parameterMap.put("__WIDTH__", String.valueOf(clickData.getWidth()));
            parameterMap.put("__HEIGHT__", String.valueOf(clickData.getHeight()));
            parameterMap.put("__DOWN_X__", String.valueOf(clickData.getDownX()));
            parameterMap.put("__DOWN_Y__", String.valueOf(clickData.getDownY()));
            parameterMap.put("__UP_X__", String.valueOf(clickData.getUpX()));
            parameterMap.put("__UP_Y__", String.valueOf(clickData.getUpY()));
        }

        AdActionHelper.reportClickInternal(ad, onInterceptResult, clickId, true, ((HashMap<String, String>)parameterMap));
    }

    /**
     * Same pattern as the Tencent click, but with only the two offset values, which sendEvent's
     * click branch also copies.
     */
    public static void report360Click(AdvertisementCard ad, boolean onInterceptResult, String clickId, Ad360Data.ClickData clickData) {
        Map<String, String> parameterMap = null;
        if(clickData != null) {
            parameterMap = new HashMap<String, String>();
            ((Map)parameterMap).put("__OFFSET_X__", String.valueOf(clickData.getOffsetX()));
            ((Map)parameterMap).put("__OFFSET_Y__", String.valueOf(clickData.getOffsetY()));
        }

        AdActionHelper.reportClickInternal(ad, onInterceptResult, clickId, true, ((HashMap<String, String>)parameterMap));
    }

    /**
     * Lets the caller choose urgent, which reaches sendEvent as retryOnFail. A click sent with
     * false is never resent after a failure.
     */
    public static void reportClickFlagged(AdvertisementCard ad, boolean onInterceptResult, String clickId, boolean urgent) {
        AdActionHelper.reportClickInternal(ad, onInterceptResult, clickId, urgent, null);
    }

    /**
     * Reuses the caller's map when one is given and adds clickid and the encoded doc_source to it.
     * The event is then sent as "click", and sendEvent copies those keys because the map is not
     * null.
     */
    private static void reportClickInternal(AdvertisementCard ad, boolean onInterceptResult, String clickId, boolean urgent, HashMap<String, String> additionParams) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:click,template:" + ad.getTemplate());
            }

            if(AdActionHelper.reportEnabled) {
                HashMap<String, String> additionalParams;
                if(additionParams != null) {
                    additionalParams = additionParams;
                }
                else {
                    additionalParams = new HashMap<String, String>();
                }

                if(!TextUtils.isEmpty(((CharSequence)clickId))) {
                    additionalParams.put("clickid", clickId);
                }

                if(!TextUtils.isEmpty(((CharSequence)ad.docSource))) {
                    String docSourceStr = ad.docSource;
                    try {
                        docSourceStr = URLEncoder.encode(ad.docSource);
                    }
                    catch(Exception e) {
                        ExceptionReporter.report(((Throwable)e));
                    }

                    additionalParams.put("doc_source", docSourceStr);
                }

                AdActionHelper.sendEvent(ad, "click", -1, null, 0, UUID.randomUUID().toString(), ((Map<String, String>)additionalParams), urgent);
            }

            // Click monitors depend only on onInterceptResult and a non-empty clickMonitorUrls
            // array, not on reportEnabled. Third-party ads hand the work to ClickUrlHandler. Other
            // ads send the URLs directly with the ad id.
            if(onInterceptResult && ad.clickMonitorUrls != null && ad.clickMonitorUrls.length > 0) {
                if(ThirdAdData.isThirdAd(ad)) {
                    ClickUrlHandler.create(ad).reportClickMonitors();
                }
                else {
                    AdUrlBuilder.sendMonitorUrls(ad.clickMonitorUrls, String.valueOf(ad.getAid()), false);
                }
            }
        }
    }

    /**
     * Same parameter building as a click, but under the event name "video_click". sendEvent treats
     * it like "click" and copies clickid and doc_source. No monitor URLs are sent here.
     */
    public static void reportVideoClick(AdvertisementCard ad, String clickId) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:video_click,template:" + ad.getTemplate());
            }

            if(AdActionHelper.reportEnabled) {
                Map<String, String> additionalParams = new HashMap<String, String>();
                if(!TextUtils.isEmpty(((CharSequence)clickId))) {
                    additionalParams.put("clickid", clickId);
                }

                if(!TextUtils.isEmpty(((CharSequence)ad.docSource))) {
                    String docSourceStr = ad.docSource;
                    try {
                        docSourceStr = URLEncoder.encode(ad.docSource);
                    }
                    catch(Exception e) {
                        ExceptionReporter.report(((Throwable)e));
                    }

                    additionalParams.put("doc_source", docSourceStr);
                }

                AdActionHelper.sendEvent(ad, "video_click", -1, null, 0, UUID.randomUUID().toString(), additionalParams, true);
            }
        }
    }

    /**
     * A null or empty list sends nothing. Each reason is followed by a comma, then the last comma
     * is cut off. For example, ["a","b"] builds "a,b," and reports "a,b", and [""] builds "," and
     * reports an empty string. The event is sent with a null ad, so the reporter is chosen without
     * one.
     */
    public static void reportFailure(List<String> failReasons, String splashType) {
        if(failReasons != null && failReasons.size() >= 1) {
            StringBuilder failReason = new StringBuilder();
            Iterator iterator = failReasons.iterator();
            while(iterator.hasNext()) {
                String reason = (String)iterator.next();
                failReason.append(reason);
                failReason.append(',');
            }

            HashMap<String, String> additionalParams = new HashMap<String, String>();
            if(!TextUtils.isEmpty(((CharSequence)failReason.toString()))) {
                additionalParams.put("fail_reason", failReason.toString().substring(0, failReason.length() - 1));
            }

            additionalParams.put("splash_type", splashType);

            AdActionHelper.sendEvent(((AdvertisementCard)null), "fail", -1, null, 0, UUID.randomUUID().toString(), additionalParams, true);
        }
    }

    /**
     * Sends only the click monitor URLs, with no report event, even though the log line names a
     * click event.
     */
    public static void reportClickMonitorOnly(AdvertisementCard ad) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:click,template:" + ad.getTemplate());
            }

            if(ad.clickMonitorUrls != null && ad.clickMonitorUrls.length > 0) {
                AdUrlBuilder.sendMonitorUrls(ad.clickMonitorUrls, String.valueOf(ad.getAid()), false);
            }
        }
    }

    public static void reportLandingPage(AdvertisementCard ad, long stayTime, String referrerUrl) {
        AdActionHelper.reportLandingPageInternal(ad, stayTime, referrerUrl, true);
    }

    /**
     * stayTime and referrerUrl fill sendEvent's time and url slots, which its landing_page branch
     * passes to report.reportLandingPage together with the request id.
     */
    private static void reportLandingPageInternal(AdvertisementCard ad, long stayTime, String referrerUrl, boolean urgent) {
        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportLandingPageEvent:landing_page, template=" + ad.getTemplate() + " ,URL =" + referrerUrl);
        }

        AdActionHelper.sendEvent(ad, "landing_page", stayTime, referrerUrl, 0, UUID.randomUUID().toString(), null, urgent);
    }

    /**
     * The stayTime argument travels in the map as "stay_time". sendEvent's "stay" branch adds it
     * as a report parameter after the generic reportEvent call.
     */
    public static void reportLandingStay(AdvertisementCard ad, long duration, String referrerUrl, long stayTime) {
        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportLandingPageStayEvent:stay, template=" + ad.getTemplate() + " ,URL =" + referrerUrl + " ,stayTime=" + stayTime);
        }

        Map<String, String> additionParams = new HashMap<String, String>();
        additionParams.put("stay_time", String.valueOf(stayTime));
        AdActionHelper.sendEvent(ad, "stay", duration, referrerUrl, 0, UUID.randomUUID().toString(), additionParams, true);
    }

    /**
     * otype is stored as a string, and sendEvent copies it back for all three app_launch events. A
     * null ad sends nothing.
     */
    public static void reportAppLaunchStart(AdvertisementCard ad, int otype) {
        if(ad != null) {
            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("otype", String.valueOf(otype));
            AdActionHelper.sendEvent(ad, "app_launch_start", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    public static void reportAppLaunchSuccess(AdvertisementCard ad, int otype) {
        if(ad != null) {
            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("otype", String.valueOf(otype));
            AdActionHelper.sendEvent(ad, "app_launch_success", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    public static void reportAppLaunchFail(AdvertisementCard ad, int otype) {
        if(ad != null) {
            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("otype", String.valueOf(otype));
            AdActionHelper.sendEvent(ad, "app_launch_fail", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    /**
     * The log line is written even for a null ad, but the event is sent only for a non-null one.
     */
    public static void reportSkip(AdvertisementCard ad) {
        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportSkipEvent:skip");
        }

        if(ad != null) {
            AdActionHelper.sendEvent(ad, "skip", -1, null, 0, UUID.randomUUID().toString(), null, true);
        }
    }

    /**
     * An empty skipTime leaves the map null, and sendEvent's skip branch then adds no skip_time. A
     * non-empty one is copied as is.
     */
    public static void reportSkipWithTime(AdvertisementCard ad, String skipTime) {
        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportSkipEvent:skip");
        }

        if(ad != null) {
            Map<String, String> additionalParams = null;
            if(!TextUtils.isEmpty(((CharSequence)skipTime))) {
                additionalParams = new HashMap<String, String>();
                additionalParams.put("skip_time", skipTime);
            }

            AdActionHelper.sendEvent(ad, "skip", -1, null, 0, UUID.randomUUID().toString(), additionalParams, true);
        }
    }

    /**
     * Sends nothing when sharedUrl is null or empty. shareDuration and sharedUrl fill the time and
     * url slots. The share source is stored as a string that sendEvent parses back with
     * Integer.valueOf.
     */
    public static void reportShare(AdvertisementCard ad, long shareDuration, String sharedUrl, int shareSource) {
        if(!TextUtils.isEmpty(((CharSequence)sharedUrl))) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportShareEvent:share, template=" + ad.getTemplate() + " ,share_source =" + shareSource);
            }

            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("share_source", String.valueOf(shareSource));

            AdActionHelper.sendEvent(ad, "share", shareDuration, sharedUrl, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    /**
     * The config is passed as the ad, and the whole caller map goes to report.reportSplashTime.
     * Since retryOnFail is false, a failed splash report is never resent.
     */
    public static void reportSplash(Map<String, String> additionalParams, SplashScreenConfig config) {
        AdActionHelper.sendEvent(config, "splashtime", -1, null, 0, UUID.randomUUID().toString(), additionalParams, false);
    }

    /**
     * This is the one event sent with a null request id, and a retry would pass the same null.
     * sendEvent's back branch reads back_source from the map. An empty backSource sends nothing.
     */
    public static void reportBack(@NonNull String backSource) {
        if(!TextUtils.isEmpty(((CharSequence)backSource))) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:back,back_source:" + backSource);
            }

            Map<String, String> additionalParams = new HashMap<String, String>();
            additionalParams.put("back_source", backSource);

            AdActionHelper.sendEvent(((AdvertisementCard)null), "back", -1, null, 0, null, additionalParams, true);
        }
    }

    /**
     * The event is sent first. Monitors then depend on ThirdAdData.getAdType: a result of 0 sends
     * the ad's own start-download URLs, and any other result sends the handler's conversion link
     * for "app_start_download".
     */
    public static void reportAppDownloadStart(AdvertisementCard ad, int downloadSource) {
        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportEvent:app_start_download,download_source:" + downloadSource);
        }

        Map<String, String> additionParams = new HashMap<String, String>();
        additionParams.put("app_download_source", String.valueOf(downloadSource));
        AdActionHelper.sendEvent(ad, "app_start_download", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);

        if(ThirdAdData.getAdType(ad) == 0) {
            AdUrlBuilder.sendMonitorUrls(ad.startDownloadMonitorUrls, String.valueOf(ad.getAid()), false);
        }
        else {
            ClickUrlHandler handler = ClickUrlHandler.create(ad);
            handler.sendMonitor(handler.getConversionLink("app_start_download"));
        }
    }

    /**
     * Returns early unless the ad is non-null, its getAdsFrom equals the single source string
     * checked here, and ThirdAdData does not mark it third-party. Only then is the install source
     * stored and the event sent.
     */
    public static void reportAppInstallStart(AdvertisementCard ad, int installSource) {
        if((ad == null) || !"lingxi".equals(ad.getAdsFrom())) {
            return;
        }

        if(ThirdAdData.isThirdAd(ad)) {
            return;
        }

        if(AdActionHelper.logEnabled) {
            LegacyLogger.debug("YdLogAdvertisement", "reportEvent:app_start_install,install_source:" + installSource);
        }

        Map<String, String> additionParams = new HashMap<String, String>();
        additionParams.put("app_install_source", String.valueOf(installSource));
        AdActionHelper.sendEvent(ad, "app_start_install", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
    }

    /**
     * Shares sendEvent's download branch with app_start_download, which parses app_download_source
     * back to an int. Unlike the start method, no monitors are sent.
     */
    public static void reportAppDownloadPause(AdvertisementCard ad, int downloadSource) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:app_download_pause,download_source:" + downloadSource);
            }

            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("app_download_source", String.valueOf(downloadSource));
            AdActionHelper.sendEvent(ad, "app_download_pause", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    public static void reportAppDownloadCancel(AdvertisementCard ad, int downloadSource) {
        if(ad != null) {
            if(AdActionHelper.logEnabled) {
                LegacyLogger.debug("YdLogAdvertisement", "reportEvent:app_download_cancel,download_source:" + downloadSource);
            }

            Map<String, String> additionParams = new HashMap<String, String>();
            additionParams.put("app_download_source", String.valueOf(downloadSource));
            AdActionHelper.sendEvent(ad, "app_download_cancel", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
        }
    }

    /**
     * Monitors are sent before the event, chosen by getAdType the same way as for a download
     * start. The event itself carries no extra parameters.
     */
    public static void reportAppDownloadSuccess(AdvertisementCard ad) {
        if(ThirdAdData.getAdType(ad) == 0) {
            AdUrlBuilder.sendMonitorUrls(ad.finishDownloadMonitorUrls, String.valueOf(ad.getAid()), false);
        }
        else {
            ClickUrlHandler handler = ClickUrlHandler.create(ad);
            handler.sendMonitor(handler.getConversionLink("app_download_success"));
        }

        AdActionHelper.sendEvent(ad, "app_download_success", -1, null, 0, UUID.randomUUID().toString(), null, true);
    }

    /**
     * AdCardRepository.pendingIds ensures a single report per ad id. The id is added before
     * anything is sent and is not removed here, so a second call for the same aid returns at once,
     * even if the first report failed.
     */
    public static void reportAppInstallSuccess(AdvertisementCard ad) {
        if(AdCardRepository.pendingIds.contains(ad.getAid())) {
            return;
        }

        AdCardRepository.pendingIds.add(ad.getAid());
        if(ThirdAdData.getAdType(ad) == 0) {
            AdUrlBuilder.sendMonitorUrls(ad.finishInstallMonitorUrls, String.valueOf(ad.getAid()), false);
        }
        else {
            ClickUrlHandler handler = ClickUrlHandler.create(ad);
            handler.sendMonitor(handler.getConversionLink("app_install_success"));
        }

        AdActionHelper.sendEvent(ad, "app_install_success", -1, null, 0, UUID.randomUUID().toString(), null, true);
    }

    /**
     * The direction string is passed unchecked, so a null direction is stored as null and handed
     * to report.reportInstallPopup.
     */
    public static void reportAppInstallPopup(AdvertisementCard ad, String direction) {
        Map<String, String> additionParams = new HashMap<String, String>();
        additionParams.put("direction", direction);

        AdActionHelper.sendEvent(ad, "app_install_popup", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
    }

    /**
     * For Tencent ads, video_end, video_finish and video_fail send the finish monitors and copy
     * nine play values into the map, creating it if null. Only video_end and video_finish are
     * copied into the report by sendEvent; video_fail takes the generic path. Ads that ThirdAdData
     * does not mark third-party send finishMonitorUrls only on video_finish. Other third-party ads
     * send no monitor. The event is sent in every case.
     */
    public static void reportVideoEvent(AdvertisementCard ad, String eventName, Map<String, String> additionalParams) {
        if(ThirdAdData.isTencentAd(ad) && (TextUtils.equals(((CharSequence)eventName), "video_end") || TextUtils.equals(((CharSequence)eventName), "video_finish") || TextUtils.equals(((CharSequence)eventName), "video_fail"))) {
            TencentAdClickHandler tencentHandler = new TencentAdClickHandler(ad);
            tencentHandler.reportFinishMonitors();
            if(ad.thirdAdData != null) {
                TencentAdData.VideoPlayData videoData = ((TencentAdData)ad.thirdAdData).getVideoData();
                if(videoData != null) {
                    if(additionalParams == null) {
                        additionalParams = new HashMap<String, String>();
                    }

                    additionalParams.put("__VIDEO_TIME__", String.valueOf(videoData.getVideoTime()));
                    additionalParams.put("__BEGIN_TIME__", String.valueOf(videoData.getBeginTime()));
                    additionalParams.put("__END_TIME__", String.valueOf(videoData.getEndTime()));
                    additionalParams.put("__PLAY_FIRST_FRAME__", String.valueOf(videoData.getPlayFirstFrame()));
                    additionalParams.put("__PLAY_LAST_FRAME__", String.valueOf(videoData.getPlayLastFrame()));
                    additionalParams.put("__SCENE__", String.valueOf(videoData.getScene()));
                    additionalParams.put("__TYPE__", String.valueOf(videoData.getType()));
                    additionalParams.put("__BEHAVIOR__", String.valueOf(videoData.getBehavior()));
                    additionalParams.put("__STATUS__", String.valueOf(videoData.getStatus()));
                }
            }
        }
        else if(!ThirdAdData.isThirdAd(ad)) {
            if(TextUtils.equals(((CharSequence)eventName), "video_finish")) {
                AdUrlBuilder.sendMonitorUrls(ad.finishMonitorUrls, String.valueOf(ad.getAid()), false);
            }
        }

        AdActionHelper.sendEvent(ad, eventName, -1, null, 0, UUID.randomUUID().toString(), additionalParams, true);
    }

    /**
     * loadTime is stored unchecked, and sendEvent's loading_success branch copies it back as
     * "loading_time".
     */
    public static void reportLoadingSuccess(AdvertisementCard ad, String loadTime) {
        Map<String, String> additionParams = new HashMap<String, String>();
        additionParams.put("loading_time", loadTime);

        AdActionHelper.sendEvent(ad, "loading_success", -1, null, 0, UUID.randomUUID().toString(), additionParams, true);
    }

    /**
     * Builds one report task, calls the reporter method matched to the event name, adds the
     * whitelisted map keys for that event, then dispatches. The listener closes over every
     * argument, so a retry resends the same event with the same request id and the same map
     * object.
     */
    static void sendEvent(AdvertisementCard ad, String event, long stayTime, String url, int retryCount, String requestId, Map<String, String> additionalParams, boolean retryOnFail) {
        TaskListener listener = new TaskListener() {
            public void onCancel() {
            }

            public void onTaskFinished(BaseTask task) {
                if(task instanceof AdEventReport) {
                    AdEventReport eventReport = (AdEventReport)task;
                    // A report counts as failed when either the task result or the API result is
                    // unsuccessful.
                    if(!eventReport.getResult().isSuccessful() || !eventReport.getApiResult().isSuccessful()) {
                        // retry a failed report once
                        if(retryOnFail && retryCount < 1) {
                            // Each retry builds a new reporter through this same method. Since
                            // only a call made with retryCount 0 passes the check, an event is
                            // sent at most twice.
                            AdActionHelper.sendEvent(ad, event, stayTime, url, retryCount + 1, requestId, additionalParams, retryOnFail);
                        }
                    }
                    else if("app_install_success".equals(event)) {
                        RefreshControlUtil.markExecuted(RefreshControlUtil.OPERATION.AD_APP_INSTALL_CHECK);
                    }
                }
            }
        };
        // The ad may be null here, as for the fail and back events, so the factory must accept a
        // missing ad.
        AdEventReport report = AdEventReportFactory.createReporter(((TaskListener)listener), ad);
        // Each branch below reads its own keys from the map, so those events need a non-null map.
        // The share, download and install branches parse their value with Integer.valueOf, so a
        // missing or non-numeric value throws NumberFormatException before dispatch.
        if("landing_page".equals(event)) {
            report.reportLandingPage(ad, stayTime, url, requestId);
        }
        else if("dislike".equals(event)) {
            report.reportDislike(ad, requestId, additionalParams.get("dr"), additionalParams.get("reason"));
        }
        else if("fail".equals(event)) {
            report.reportFail(additionalParams.get("fail_reason"), additionalParams.get("splash_type"), requestId);
        }
        else if("share".equals(event)) {
            report.reportShare(ad, stayTime, url, requestId, Integer.valueOf(additionalParams.get("share_source")).intValue());
        }
        else if("back".equals(event)) {
            report.startsWithDigit(additionalParams.get("back_source"));
        }
        else if("splashtime".equals(event)) {
            report.reportSplashTime(ad, additionalParams, requestId);
        }
        else if("app_start_download".equals(event) || ("app_download_pause".equals(event)) || ("app_download_cancel".equals(event))) {
            report.reportAppDownload(event, ad, Integer.valueOf(additionalParams.get("app_download_source")).intValue(), requestId);
        }
        else if("app_start_install".equals(event)) {
            report.reportAppInstall(ad, Integer.valueOf(additionalParams.get("app_install_source")).intValue(), requestId);
        }
        else if("app_install_popup".equals(event)) {
            report.reportInstallPopup(ad, additionalParams.get("direction"), requestId);
        }
        else {
            report.reportEvent(ad, event, requestId);
        }

        // For reserve, only the four fields that reportReserve set are copied, and empty values
        // are skipped a second time.
        if("reserve".equals(event) && additionalParams != null) {
            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("clientname")))) {
                report.addParam("clientname", additionalParams.get("clientname"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("clientphone")))) {
                report.addParam("clientphone", additionalParams.get("clientphone"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("clickid")))) {
                report.addParam("clickid", additionalParams.get("clickid"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("doc_source")))) {
                report.addParam("doc_source", additionalParams.get("doc_source"));
            }
        }
        else if(!"click".equals(event) && !"video_click".equals(event) || additionalParams == null) {
            // view_original is not listed, so its doc_source is never copied into the report.
            if(("view".equals(event) || "view_ns".equals(event)) && additionalParams != null) {
                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("doc_source")))) {
                    report.addParam("doc_source", additionalParams.get("doc_source"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("show_splash")))) {
                    report.addParam("show_splash", additionalParams.get("show_splash"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("view_type")))) {
                    report.addParam("view_type", additionalParams.get("view_type"));
                }
            }
            else if("stay".equals(event) && additionalParams != null) {
                report.addParam("stay_time", additionalParams.get("stay_time"));
            }
            else if((("app_launch_start".equals(event)) || ("app_launch_success".equals(event)) || ("app_launch_fail".equals(event))) && additionalParams != null) {
                report.addParam("otype", additionalParams.get("otype"));
            }
            else if("skip".equals(event) && additionalParams != null) {
                report.addParam("skip_time", additionalParams.get("skip_time"));
            }
            else if("sN".equals(event) && additionalParams != null) {
                report.addParam("N", additionalParams.get("N"));
            }
            else if(!"video_end".equals(event) && !"video_finish".equals(event) || additionalParams == null) {
                if("loading_success".equals(event) && additionalParams != null) {
                    report.addParam("loading_time", additionalParams.get("loading_time"));
                }
            }
            else {
                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__VIDEO_TIME__")))) {
                    report.addParam("__VIDEO_TIME__", additionalParams.get("__VIDEO_TIME__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__BEGIN_TIME__")))) {
                    report.addParam("__BEGIN_TIME__", additionalParams.get("__BEGIN_TIME__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__END_TIME__")))) {
                    report.addParam("__END_TIME__", additionalParams.get("__END_TIME__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__PLAY_FIRST_FRAME__")))) {
                    report.addParam("__PLAY_FIRST_FRAME__", additionalParams.get("__PLAY_FIRST_FRAME__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__PLAY_LAST_FRAME__")))) {
                    report.addParam("__PLAY_LAST_FRAME__", additionalParams.get("__PLAY_LAST_FRAME__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__SCENE__")))) {
                    report.addParam("__SCENE__", additionalParams.get("__SCENE__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__TYPE__")))) {
                    report.addParam("__TYPE__", additionalParams.get("__TYPE__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__BEHAVIOR__")))) {
                    report.addParam("__BEHAVIOR__", additionalParams.get("__BEHAVIOR__"));
                }

                if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__STATUS__")))) {
                    report.addParam("__STATUS__", additionalParams.get("__STATUS__"));
                }
            }
        }
        else {
            // Copies every key a click sender may set: the Tencent touch values, the 360 offsets,
            // clickid, doc_source and open_link_type. A key that is absent or empty is skipped, so
            // both kinds of click can share this block.
            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("clickid")))) {
                report.addParam("clickid", additionalParams.get("clickid"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("doc_source")))) {
                report.addParam("doc_source", additionalParams.get("doc_source"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("open_link_type")))) {
                report.addParam("open_link_type", additionalParams.get("open_link_type"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__WIDTH__")))) {
                report.addParam("__WIDTH__", additionalParams.get("__WIDTH__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__HEIGHT__")))) {
                report.addParam("__HEIGHT__", additionalParams.get("__HEIGHT__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__DOWN_X__")))) {
                report.addParam("__DOWN_X__", additionalParams.get("__DOWN_X__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__DOWN_Y__")))) {
                report.addParam("__DOWN_Y__", additionalParams.get("__DOWN_Y__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__UP_X__")))) {
                report.addParam("__UP_X__", additionalParams.get("__UP_X__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__UP_Y__")))) {
                report.addParam("__UP_Y__", additionalParams.get("__UP_Y__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__OFFSET_X__")))) {
                report.addParam("__OFFSET_X__", additionalParams.get("__OFFSET_X__"));
            }

            if(!TextUtils.isEmpty(((CharSequence)additionalParams.get("__OFFSET_Y__")))) {
                report.addParam("__OFFSET_Y__", additionalParams.get("__OFFSET_Y__"));
            }
        }

        // reportAudio is skipped for events sent without an ad.
        if(ad != null) {
            report.reportAudio(ad);
        }

        // Dispatch must come last, because every addParam above has to be on the report before it
        // is sent.
        report.dispatch();
    }

    /**
     * Delegates to AdDownloader.startResolvedDownload with both boolean flags set to true and the
     * given download source.
     */
    public static void openAd(Context context, AdvertisementCard ad, int downloadSource) {
        AdDownloader.startResolvedDownload(context, ad, true, true, downloadSource);
    }

    public static boolean canHandleAd(AdvertisementCard ad, Context context) {
        // True when the ad's deeplink resolves to an activity or its package is installed. The ad
        // itself must be non-null.
        return AdActionHelper.canHandleDeeplink(ad.getDeeplinkUrl(), context) || (AdActionHelper.isPackageInstalled(ad.getPackageName(), context));
    }

    /**
     * Returns false for a null package name or context, and also when the package manager throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(String appPackageName, Context context) {
        if(appPackageName == null || context == null) {
            return false;
        }

        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(appPackageName, 512);
            if(info != null) {
                installed = true;
            }
        }
        catch(PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    public static boolean canHandleDeeplink(String deeplink, Context context) {
        if(context == null || TextUtils.isEmpty(((CharSequence)deeplink))) {
            return false;
        }

        // Links whose scheme is http or https always return false, whether or not a browser could
        // open them. Only other schemes are checked against installed activities.
        if(TextUtils.equals("http", Uri.parse(deeplink).getScheme()) || (TextUtils.equals("https", Uri.parse(deeplink).getScheme()))) {
            return false;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(deeplink));

        boolean canHandle = false;

        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category. The
        // result is true when at least one such activity matches.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(resolveInfos != null && (!resolveInfos.isEmpty())) {
            canHandle = true;
        }

        return canHandle;
    }

    public static boolean isDownloadAd(AdvertisementCard ad) {
        // True for splash templates, for content templates that support download, or for video
        // insert templates that support download. The video insert check alone is guarded against
        // a null ad.
        if(AdTemplateChecker.isSplashTemplate(ad) || (AdActionHelper.isSupportDownload(ad)) || ad != null && (VideoInsertAdType.isSupportDownload(ad.getTemplate()))) {
            return true;
        }

        return false;
    }

    public static boolean isVideoAd(AdvertisementCard ad) {
        // A null ad is never a video ad. Otherwise the full-screen template check or either
        // template type's video check can make it true.
        return ad == null ? false : AdTemplateChecker.isFullScreenTemplate(ad) || (ContentAdType.isVideoAd(ad.getTemplate())) || (VideoInsertAdType.isVideoAd(ad.getTemplate()));
    }

    /**
     * Null-safe wrapper around ContentAdType.isSupportDownload for the ad's template.
     */
    private static boolean isSupportDownload(AdvertisementCard ad) {
        return ad == null ? false : ContentAdType.isSupportDownload(ad.getTemplate());
    }
}
