/*
 * Sends ad monitoring requests for a card. Each URL becomes a TencentDownloadRequest whose finish
 * listener reports to the SplashAdManager callback, if one is set, whether both the request result
 * and the API result succeeded. create picks a subclass by ad type. reportClickMonitors runs every
 * click URL through the overridable replaceMacros, which returns the URL unchanged here, so
 * subclasses fill in their own macros. The base class also tracks first exposure and yields an
 * empty conversion link.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.tasks.BaseTask;

public class ClickUrlHandler {
    public AdvertisementCard card;

    public ClickUrlHandler(@NonNull AdvertisementCard card) {
        this.card = card;
    }

    /**
     * Type 1 yields TencentAdClickHandler, type 3 yields ThirdAd360ClickHandler, and any other
     * type gets this plain handler with no macro substitution.
     */
    public static ClickUrlHandler create(@NonNull AdvertisementCard card){
        return ThirdAdData.getAdType(card) == 1
                ?  new TencentAdClickHandler(card)
                : ThirdAdData.getAdType(card) == 3 ? new ThirdAd360ClickHandler(card)
                : new ClickUrlHandler(card);
    }


    /**
     * Sets the card's {@link AdvertisementCard#thirdAdHasExpose} field to {@code true}
     *  if it is a third-party ad and the previous value was {@code false}.
     * @return {@code true} if the card is exposed for the first time; else {@code false}.
     */
    public boolean markExposed() {
        // The flag is stored on the card, so a second handler that create builds for the same card
        // also returns false.
        if (ThirdAdData.isThirdAd(card) && !card.thirdAdHasExpose) {
            card.thirdAdHasExpose = true;
            return true;
        } else {
            return false;
        }
    }


    public void sendMonitor(String monitorUrl) {
        // The one-argument form passes false to setEnabled. TencentAdClickHandler overrides it to
        // pass true.
        sendMonitor(monitorUrl, false);
    }

    public void sendMonitor(final String url, boolean towifiDownloadCondition) {
        // A null or empty URL sends no request and produces no callback report.
        if (!TextUtils.isEmpty(url)) {
            if (AdActionHelper.debugLog) {
                LegacyLogger.debug("YdLogAdvertisement", url);
            }
            TencentDownloadRequest request = new TencentDownloadRequest(url, new TaskListener() {
                @Override
                public void onTaskFinished(BaseTask baseTask) {
                    TencentDownloadRequest request = (TencentDownloadRequest) baseTask;
                    AdActionCallback callback = SplashAdManager.getInstance().getCallback();
                    if (callback != null) {
                        callback.reportMonitorResult(url, request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            request.setEnabled(towifiDownloadCondition);
            request.dispatch();
        }
    }

    public void sendMonitors(String[] monitorUrls) {
        sendMonitors(monitorUrls, false);
    }

    public void sendMonitors(String[] monitorUrls, boolean enableWorkTime) {
        if (monitorUrls != null) {
            for (final String url : monitorUrls) {
                if (AdActionHelper.debugLog) {
                    Log.d("YdLogAdvertisement", url);
                }
                TencentDownloadRequest request = new TencentDownloadRequest(url, new TaskListener() {
                    @Override
                    public void onTaskFinished(BaseTask baseTask) {
                        TencentDownloadRequest request = (TencentDownloadRequest) baseTask;
                        AdActionCallback callback = SplashAdManager.getInstance().getCallback();
                        if (callback != null) {
                            callback.reportMonitorResult(url, request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                request.setEnabled(enableWorkTime);
                request.dispatch();
            }
        }
    }

    public void reportClickMonitors() {
        if (card == null || card.clickMonitorUrls == null) {
            return;
        }

        String[] monitorUrls = card.clickMonitorUrls;
        ThirdAdData adData = card.thirdAdData;
        for (String s : monitorUrls) {
            // replaceMacros is dispatched on the runtime class. A TencentAdClickHandler fills in
            // click coordinates here, while the base class sends each URL as stored. The listener
            // captures the final string, so the report names the URL that was actually sent.
            final String s1 = replaceMacros(s, adData);
            final String url = s1;
            TencentDownloadRequest request = new TencentDownloadRequest(url, new TaskListener() {
                @Override
                public void onTaskFinished(BaseTask baseTask) {
                    TencentDownloadRequest request = (TencentDownloadRequest) baseTask;
                    AdActionCallback callback = SplashAdManager.getInstance().getCallback();
                    if (callback != null) {
                        callback.reportMonitorResult(url, request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // These requests are dispatched without any setEnabled call, unlike the ones from
            // sendMonitor and sendMonitors.
            request.dispatch();
        }
    }

    /**
     * Hook for subclasses: the base returns the URL unchanged and ignores adData.
     */
    public String replaceMacros(String monitorUrl, ThirdAdData adData) {
        return monitorUrl;
    }

    /**
     * Base handlers have no conversion links and return an empty string. TencentAdClickHandler
     * builds one from the card's download data.
     */
    public String getConversionLink(String conversionType) {
        return "";
    }

}
