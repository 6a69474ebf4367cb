/*
 * Builds a JSON description of an ad event and sends it as a gzipped POST body to the ad report
 * server given at construction. The `payload` field is the shared state. `reportEvent` resets it,
 * fills the device and network fields through `addCommonParams`, then adds card fields chosen by
 * the event name. The wrapper report methods call `reportEvent` first and then add their own keys
 * to that same payload. `reportFail`, `startsWithDigit` and `reportSplashTime` also start a new
 * payload. `addParam` and `reportAudio` only append, so they must be called after the method that
 * builds the payload. `writeBody` serializes whatever the payload holds when the task sends.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.data.HipuAccount;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;

@NBSInstrumented
public abstract class  AdEventReport extends BaseApiTask {

    /**
     * Event names treated as app download, install and launch events. `isAppEvent` matches them by
     * exact, case-sensitive equality. For these events the recorded `startAppStoreStatus` is
     * preferred when the card has one.
     */
    private static final String[] appEventNames = {
            "app_start_download",
            "app_download_success",
            "app_download_pause",
            "app_install_success",
            "app_download_cancel",
            "app_download_fail",
            "app_start_install",
            "app_launch_start",
            "app_launch_success",
            "app_launch_fail"
    };

    /**
     * Event names that make `reportEvent` add `duration` and `playtime` and call `addMonitorUrls`.
     * "video_loading" is not listed, so it gets only a `loading` value and no monitor URLs.
     */
    private static final String[] videoEventNames = {
            "video_fail",
            "video_start",
            "video_pause",
            "video_finish",
            "video_end",
            "first_quartile",
            "midpoint",
            "third_quartile",
            "s5",
            "s15",
            "s30"
    };

    /**
     * When true, `addCommonParams` also sends the user agent, model, Android version, Android id
     * and GPS. It defaults to false and is package-private, so it must be set before the report
     * method that builds the payload.
     */
    boolean includeDeviceInfo = false;

    /**
     * The request body built by the report methods and read by `writeBody`. `reportEvent`,
     * `reportFail`, `startsWithDigit` and `reportSplashTime` replace it with a new object, so keys
     * added before those calls are dropped.
     */
    private JsonObject2 payload;

    /**
     * Stores the parsed server response from `setParsedResult`; nothing in this class reads it
     * back.
     */
    private JsonObject2 response;

    /**
     * Sets up a persistent, retryable POST. It starts with an empty payload so `addParam` has an
     * object to write into even before any report method runs.
     */
    AdEventReport(String adServerUrl, TaskListener listener) {

        super(listener);
        requestConfig = new ApiUrlBuilder(adServerUrl, true);
        apiName = "adReport";
        requestConfig.setMethod("POST");
        requestConfig.setPersistent(true);
        retryable = true;
        payload = new JsonObject2();
    }

    /**
     * Adds the fields every report shares. Any exception is printed and swallowed, so a failure
     * partway keeps the keys put so far and the report is still sent without the rest.
     */
    private void addCommonParams(final String event) {
        try {
            payload.put("net", LegacyUtilsFacade.getStringValue());
            payload.put("imei", "");
            // The IMEI is sent only as its MD5 hash.
            payload.put("imeiMd5", CryptoUtils.md5(DeviceIdentity.getImei()));
            payload.put("mac", DeviceIdentity.getMacAddress());
            payload.put("event", event);
            String loc = LocationUtils.getEncodedQuery();
            payload.put("region", loc);
            payload.put("cityCode", LocationUtils.getCityCode());
            // The IP comes from `AdActionHelper.tag` and is added only when it is non-empty.
            String deviceIp = AdActionHelper.tag;
            if (!TextUtils.isEmpty(deviceIp)) {
                payload.put("ip", deviceIp);
            }
            if (includeDeviceInfo) {
                if (!TextUtils.isEmpty(NotificationSettings.getInstance().getUserAgent())) {
                    payload.put("UA", NotificationSettings.getInstance().getUserAgent());
                }
                payload.put("model", Build.MODEL);
                payload.put("androidVersion", Build.VERSION.RELEASE);
                payload.put("androidId", DeviceIdentity.getAndroidId());
                payload.put("GPS", LocationUtils.getLatLngString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the payload for one event on one ad card. It fills the common fields, then the card's
     * ids and metadata, then blocks chosen by event name and card kind: video timing, splash
     * details, view or click monitor URLs, deeplink and app-store status. A `JSONException` is
     * printed and ends the build early, leaving a partial payload.
     */
    public void reportEvent(AdvertisementCard advertisementCard, String event, String reqUUID) {

        // A fresh object keeps fields from an earlier report on this task out of this one.
        payload = new JsonObject2();
        try {
            addCommonParams(event);
            payload.put("view_id", advertisementCard.viewId);
            payload.put("aid", advertisementCard.getAid());
            payload.put("eid", advertisementCard.getEid());
            payload.put("tid", advertisementCard.getTid());

            if (isVideoEvent(event)) {
                payload.put("duration", advertisementCard.videoDuration);

                payload.put("playtime", advertisementCard.currentPosition);
                addMonitorUrls(advertisementCard, event);
            } else if ("video_loading".equals(event)) {
                payload.put("loading", advertisementCard.loadingTime);
            }

            if ("viewnum".equals(event)) {
                payload.put("num", advertisementCard.viewedNum);
                payload.put("allnum", advertisementCard.allNum);
            }

            payload.put("template", advertisementCard.getTemplate());
            payload.put("ex", advertisementCard.getEx());
            payload.put("pos", advertisementCard.getPosition());
            payload.put("dsp", advertisementCard.getDspName());
            payload.put("impId", advertisementCard.impId);
            payload.put("pageId", advertisementCard.pageId);
            payload.put("pn", advertisementCard.getPackageName());
            // A zero or negative expire time is left out entirely.
            if (advertisementCard.getExpireTime() > 0) {
                payload.put("expireTime", advertisementCard.getExpireTime());
            }

            if (!TextUtils.isEmpty(advertisementCard.mContentDocId)) {
                payload.put("docId", advertisementCard.mContentDocId);
            }

            payload.put("adsfrom", advertisementCard.getAdsFrom());

            if (!TextUtils.isEmpty(reqUUID)) {
                payload.put("uuid", reqUUID);
            }

            // Splash cards do not get `from_id`, even though every card sends its page id as
            // `pageId` above.
            if (!(advertisementCard instanceof SplashScreenConfig)) {
                payload.put("from_id", advertisementCard.pageId);
            }

            // Cards with the `AD_TP_107` template always report position 1.
            if (ContentAdType.AD_TP_107.template == advertisementCard.getTemplate()) {
                payload.put("position", 1);
            }

            if (!TextUtils.isEmpty(advertisementCard.wemediaId)) {
                payload.put("wemediaid", advertisementCard.wemediaId);
            }

            if (BaseApiTask.isDebugMode()) {
                HipuAccount account = UserSession.getInstance().getAccount();
                payload.put("userid", account.userid);
            }

            // For splash cards, the view, click, skip and video_click events add type-specific
            // data. Type 0 adds the encoded click URL, type 1 adds the encoded channel name and
            // id, type 2 adds the doc id, and any other type adds none of these. Image URL, type
            // and display type follow. Any exception in that block is ignored, and the keys after
            // the failing line are skipped.
            if (advertisementCard instanceof SplashScreenConfig) {
                payload.put("splash_type", ((SplashScreenConfig) advertisementCard).session);
                if ("view".equals(event) || "click".equals(event)
                        || "skip".equals(event) || "video_click".equals(event)) {
                    try {
                        SplashScreenConfig splashScreenConfig = (SplashScreenConfig) advertisementCard;
                        switch (splashScreenConfig.getType()) {
                            case 0:
                                payload.put("click_url", URLEncoder.encode(splashScreenConfig.getClickUrl(), "utf-8"));
                                break;
                            case 1:
                                payload.put("channel_name", URLEncoder.encode(splashScreenConfig.getAdChannelName(), "utf-8"));
                                payload.put("channel_id", splashScreenConfig.getAdChannelId());
                                break;
                            case 2:
                                payload.put("doc_id", splashScreenConfig.getDocId());
                                break;
                        }
                        payload.put("image_url", URLEncoder.encode(splashScreenConfig.getImageUrl(), "utf-8"));
                        payload.put("type", splashScreenConfig.getType());
                        payload.put("display_type", String.valueOf(splashScreenConfig.getDisplayType()));
                    } catch (Exception ignored) {
                    }

                    // A session value of 1 adds nothing here. Other values add `session`, and on
                    // view events they add push-splash fields when `isPushSplash` is set.
                    // `session_time` is added only for session 2. Example: a view event, session
                    // 2, not a push splash sends `session` and `session_time` only.
                    if (advertisementCard.session != 1) {
                        payload.put("session", advertisementCard.session);
                        if ("view".equals(event)) {
                            AdDownloadConfig config = AdDownloadConfig.getInstance();
                            if (((SplashScreenConfig) advertisementCard).isPushSplash) {
                                payload.put("push_splash_pb", config.getPushSplashPb());
                                String pushBucket = config.getPushSplashBucket();
                                if (!TextUtils.isEmpty(pushBucket)) {
                                    payload.put("push_splash_bucket", pushBucket);
                                }
                                payload.put("push_splash_session_time", config.getPushSplashTime());
                            }
                            if (advertisementCard.session == 2) {
                                payload.put("session_time", config.getSessionTime());
                            }

                        }
                    }
                }
            } else {
                // Non-splash cards send `viewno` on the three view event names.
                if ("view".equals(event) || "view_ns".equals(event) || "view_original".equals(event)) {
                    payload.put("viewno", advertisementCard.viewno);
                }
            }
            // View events attach view monitor URLs. For third-party ads (per `ThirdAdData`) the
            // URLs are passed unchanged; all others are rebuilt through `AdUrlBuilder.buildUrl`
            // with the aid. The click, reserve and video_click events always rebuild their click
            // monitor URLs and may add the encoded deeplink.
            if ("view".equals(event) || "view_ns".equals(event) || "view_original".equals(event)) {

                if (advertisementCard.viewMonitorUrls != null && advertisementCard.viewMonitorUrls.length > 0) {
                    JsonArray2 viewMonitorUrls = new JsonArray2();
                    for (String viewMonitorUrl : advertisementCard.viewMonitorUrls) {
                        if (ThirdAdData.isThirdAd(advertisementCard)) {
                            viewMonitorUrls.add(viewMonitorUrl);
                        } else {
                            viewMonitorUrls.add(AdUrlBuilder.buildUrl(viewMonitorUrl, String.valueOf(advertisementCard.getAid()), true));
                        }
                    }
                    payload.put("viewmonitor_urls", viewMonitorUrls);
                }
            } else if ("click".equals(event) ||
                    "reserve".equals(event) ||
                    "video_click".equals(event)) {

                if (advertisementCard.clickMonitorUrls != null && advertisementCard.clickMonitorUrls.length > 0) {
                    JsonArray2 clickMonitorUrls = new JsonArray2();
                    for (String clickMonitorUrl : advertisementCard.clickMonitorUrls) {
                        clickMonitorUrls.add(AdUrlBuilder.buildUrl(clickMonitorUrl, String.valueOf(advertisementCard.getAid()), true));
                    }
                    payload.put("clickmonitor_urls", clickMonitorUrls);
                }

                if (!TextUtils.isEmpty(advertisementCard.getDeeplinkUrl())) {
                    // For splash cards the deeplink is sent only when `SplashAdManager` reports it
                    // is initialized. Other cards send it whenever it is non-empty.
                    if (advertisementCard instanceof SplashScreenConfig) {
                        if (SplashAdManager.getInstance().isInitialized()) {
                            try {
                                payload.put("deeplinkUrl", URLEncoder.encode(advertisementCard.getDeeplinkUrl(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            payload.put("deeplinkUrl", URLEncoder.encode(advertisementCard.getDeeplinkUrl(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Only download ads send `startAppStore`. A `startAppStoreStatus` of -1 means no
            // status was recorded, so app events fall back to `getStartAppStore()`. Example:
            // `app_install_success` with a recorded status of 2 sends 2, while a click event sends
            // `getStartAppStore()` regardless of the recorded value.
            if (AdActionHelper.isDownloadAd(advertisementCard)) {
                int status;
                // App events prefer the recorded app store status when one was set
                if (isAppEvent(event)) {
                    if (advertisementCard.startAppStoreStatus == -1) {
                        status = advertisementCard.getStartAppStore();
                    } else {
                        status = advertisementCard.startAppStoreStatus;
                    }
                } else {
                    status = advertisementCard.getStartAppStore();
                }
                payload.put("startAppStore", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over `appEventNames`. A null name returns false, because `equals(null)` is
     * false.
     */
    private static boolean isAppEvent(String eventName) {
        for (String str : appEventNames) {
            if (str.equals(eventName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over `videoEventNames`; a null name returns false.
     */
    private static boolean isVideoEvent(String eventName) {
        for (String str : videoEventNames) {
            if (str.equals(eventName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the monitor URL list for the video event, under a key named after that event. The
     * video_fail, video_pause and video_end events have no branch and add nothing, and null or
     * empty arrays are skipped. Every URL goes through `AdUrlBuilder.buildUrl` with the aid;
     * unlike view URLs, there is no pass-through for third-party ads. Exceptions are printed and
     * swallowed.
     */
    private void addMonitorUrls(AdvertisementCard adCard, String event) {
        try {
            if ("video_start".equals(event)) {
                if (adCard.playMonitorUrls != null && adCard.playMonitorUrls.length > 0) {
                    JsonArray2 playMonitorUrls = new JsonArray2();
                    for (String url : adCard.playMonitorUrls) {
                        playMonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("playMonitorUrls", playMonitorUrls);
                }
            } else if ("video_finish".equals(event)) {
                if (adCard.finishMonitorUrls != null && adCard.finishMonitorUrls.length > 0) {
                    JsonArray2 finishMonitorUrls = new JsonArray2();
                    for (String url : adCard.finishMonitorUrls) {
                        finishMonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("finishMonitorUrls", finishMonitorUrls);
                }
            } else if ("first_quartile".equals(event)) {
                if (adCard.firstMonitorUrls != null && adCard.firstMonitorUrls.length > 0) {
                    JsonArray2 firstMonitorUrls = new JsonArray2();
                    for (String url : adCard.firstMonitorUrls) {
                        firstMonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("firstMonitorUrls", firstMonitorUrls);
                }
            } else if ("midpoint".equals(event)) {
                if (adCard.midMonitorUrls != null && adCard.midMonitorUrls.length > 0) {
                    JsonArray2 midMonitorUrls = new JsonArray2();
                    for (String url : adCard.midMonitorUrls) {
                        midMonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("midMonitorUrls", midMonitorUrls);
                }
            } else if ("third_quartile".equals(event)) {

                if (adCard.thirdMonitorUrls != null && adCard.thirdMonitorUrls.length > 0) {
                    JsonArray2 thirdMonitorUrls = new JsonArray2();
                    for (String url : adCard.thirdMonitorUrls) {
                        thirdMonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("thirdMonitorUrls", thirdMonitorUrls);
                }
            } else if ("s5".equals(event)) {

                if (adCard.s5MonitorUrls != null && adCard.s5MonitorUrls.length > 0) {
                    JsonArray2 s5MonitorUrls = new JsonArray2();
                    for (String url : adCard.s5MonitorUrls) {
                        s5MonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("s5MonitorUrls", s5MonitorUrls);
                }


            } else if ("s15".equals(event)) {

                if (adCard.s15MonitorUrls != null && adCard.s15MonitorUrls.length > 0) {
                    JsonArray2 s15MonitorUrls = new JsonArray2();
                    for (String url : adCard.s15MonitorUrls) {
                        s15MonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("s15MonitorUrls", s15MonitorUrls);
                }


            } else if ("s30".equals(event)) {
                if (adCard.s30MonitorUrls != null && adCard.s30MonitorUrls.length > 0) {
                    JsonArray2 s30MonitorUrls = new JsonArray2();
                    for (String url : adCard.s30MonitorUrls) {
                        s30MonitorUrls.add(AdUrlBuilder.buildUrl(url, String.valueOf(adCard.getAid()), true));
                    }
                    payload.put("s30MonitorUrls", s30MonitorUrls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "landing_page" event through `reportEvent`, then adds `cid` and the URL-encoded
     * page URL to the same payload. `cid` is put first, so it survives if encoding fails.
     */
    public void reportLandingPage(final AdvertisementCard card, final long rd, final String url, final String reqUUID) {
        reportEvent(card, "landing_page", reqUUID);
        try {
            payload.put("cid", rd);
            payload.put("url", URLEncoder.encode(url, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "share" event through `reportEvent`, then adds `cid`, the URL-encoded share URL and
     * the share source. `share_source` comes after the encoding step, so a caught encoding error
     * leaves it out.
     */
    public void reportShare(AdvertisementCard advertisementCard, long cid, String shareUrl, String reqUUID, int share_source) {
        reportEvent(advertisementCard, "share", reqUUID);
        try {
            payload.put("cid", cid);
            payload.put("url", URLEncoder.encode(shareUrl, "UTF-8"));
            payload.put("share_source", share_source);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends `audio_src` to the current payload, only when the card has one. It must follow the
     * call that builds the payload, or a later `reportEvent` discards it.
     */
    public void reportAudio(AdvertisementCard advertisementCard) {
        if (!TextUtils.isEmpty(advertisementCard.audioSrc)) {
            addParam("audio_src", advertisementCard.audioSrc);
        }
    }

    /**
     * Builds a "dislike" event through `reportEvent`, then adds the dislike type under `dr` and
     * the data under `reason`.
     */
    public void reportDislike(final AdvertisementCard card, final String reqUUID, final String dislikeType, final String dislikeData) {
        reportEvent(card, "dislike", reqUUID);
        try {
            payload.put("dr", dislikeType);
            payload.put("reason", dislikeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "fail" report that has no card: common fields, an optional uuid and the error type.
     * The reason string is parsed as an integer for `splash_type`; "2" sends 2. A non-numeric or
     * null reason throws `NumberFormatException`, which is caught, so `splash_type` is left out.
     */
    public void reportFail(String errorType, String reason, String uuid) {
        payload = new JsonObject2();
        try {
            addCommonParams("fail");
            if (!TextUtils.isEmpty(uuid)) {
                payload.put("uuid", uuid);
            }
            payload.put("fail_reason", errorType);
            payload.put("splash_type", Integer.valueOf(reason));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a fresh payload for a "back" event and records the given value as `back_source`.
     */
    public void startsWithDigit(@NonNull String splashType) {
        payload = new JsonObject2();
        try {
            addCommonParams("back");
            payload.put("back_source", splashType);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a card, `reportEvent` builds the payload, replacing the one created just above. Without
     * a card, only the common fields and the uuid are sent. Ten integers are then read from
     * `arguments`.
     */
    public void reportSplashTime(final AdvertisementCard card, Map<String, String> arguments, String reqUUID) {
        payload = new JsonObject2();
        try {
            if (card != null) {
                reportEvent(card, "splashtime", reqUUID);
            } else {
                addCommonParams("splashtime");
                if (!TextUtils.isEmpty(reqUUID)) {
                    payload.put("uuid", reqUUID);
                }
            }
            // All ten values are parsed before any is put. If any key is missing or non-numeric,
            // `Integer.valueOf` throws, the exception is caught, and no timing key at all is
            // added.
            int splashOpen = Integer.valueOf(arguments.get("splash_open_time"));
            int splashRequest = Integer.valueOf(arguments.get("splash_request_time"));
            int splashDownload = Integer.valueOf(arguments.get("splash_download_time"));
            int splashPaintTime = Integer.valueOf(arguments.get("splash_present_time"));
            int splashTotalTime = Integer.valueOf(arguments.get("splash_total_time"));
            int splashNoAdTime = Integer.valueOf(arguments.get("splash_noad_time"));
            int isCache = Integer.valueOf(arguments.get("is_cache"));
            int isRt = Integer.valueOf(arguments.get("is_realtime"));
            int requestStatus = Integer.valueOf(arguments.get("request_status"));
            int downloadStatus = Integer.valueOf(arguments.get("download_status"));

            // Times are sent only when positive, and flags only when not -1. A status goes out
            // only alongside a positive time of its own kind. Example: a request time of 120 with
            // status -1 sends `splash_request_time` 120 and no `request_status`. A download time
            // of 0 drops `download_status` whatever its value.
            if (splashOpen > 0) {
                payload.put("splash_open_time", splashOpen);
            }
            if (splashRequest > 0) {
                payload.put("splash_request_time", splashRequest);
                if (requestStatus != -1) {
                    payload.put("request_status", requestStatus);
                }
            }
            if (splashDownload > 0) {
                payload.put("splash_download_time", splashDownload);
                if (downloadStatus != -1) {
                    payload.put("download_status", downloadStatus);
                }
            }
            if (isCache != -1) {
                payload.put("is_cache", isCache);
            }
            if (isRt != -1) {
                payload.put("is_realtime", isRt);
            }
            if (splashPaintTime > 0) {
                payload.put("splash_present_time", splashPaintTime);
            }
            if (splashTotalTime > 0) {
                payload.put("splash_total_time", splashTotalTime);
            }
            if (splashNoAdTime > 0) {
                payload.put("splash_noad_time", splashNoAdTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the given event through `reportEvent`, then adds the download source. An app event
     * name here picks up the recorded app-store status.
     */
    public void reportAppDownload(String event, AdvertisementCard advertisementCard, int source, String reqUUID) {
        reportEvent(advertisementCard, event, reqUUID);
        try {
            payload.put("app_download_source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an "app_start_install" event through `reportEvent`, then adds the install source.
     */
    public void reportAppInstall(AdvertisementCard advertisementCard, int source, String reqUUID) {
        reportEvent(advertisementCard, "app_start_install", reqUUID);
        try {
            payload.put("app_install_source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an "app_install_popup" event through `reportEvent`, then adds the popup direction.
     */
    public void reportInstallPopup(AdvertisementCard advertisementCard, String direct, String reqUUID) {
        reportEvent(advertisementCard, "app_install_popup", reqUUID);
        try {
            payload.put("direction", direct);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes one string entry into whatever payload currently exists. A `JSONException` is printed
     * and ignored.
     */
    public void addParam(String key, String value) {
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setParsedResult(JsonObject2 response) {
        this.response = response;
    }

    /**
     * Serializes the payload to a JSON string and gzips its bytes (`getBytes()` with the platform
     * default charset) into the stream. It returns `writeGzip`'s result, or 0 with nothing written
     * when `payload` is null. The uncompressed JSON is logged when `AdActionHelper.debugLog` is
     * set.
     */
    @Override
    protected int writeBody(OutputStream out) {
        int length = 0;
        if (payload != null) {
            String log = NBSJSONObjectInstrumentation.toString(payload);
            length = writeGzip(out, log.getBytes());
            if (AdActionHelper.debugLog) {
                LegacyLogger.debug("YdLogAdvertisement", log);
            }
        }
        return length;
    }
}
