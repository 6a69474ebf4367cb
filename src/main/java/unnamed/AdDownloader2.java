package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.UUID;

/**
 * Opens an ad a user tapped, for one card holder at a time (setCard swaps the card): in the ad's app when it can
 * (a deeplink that resolves, or the app installed), else by downloading the app of a download ad (its action URL),
 * else on its landing page (the click URL, in the ad web view; nothing opens without one). A third-party ad's click
 * goes to its network's handler first.
 */
public class AdDownloader2 {
    private AdvertisementCard card;

    private AdDownloader2(AdvertisementCard card) {
        this.card = card;
    }

    public static AdDownloader2 create(AdvertisementCard card) {
        return new AdDownloader2(card);
    }

    public void setCard(AdvertisementCard card) {
        this.card = card;
    }

    /**
     * Lets go of the card, once its holder has left the screen.
     */
    public void release() {
        card = null;
    }

    /**
     * Whether the ad opens in its app.
     */
    public boolean canHandle(Context context) {
        return AdActionHelper.canHandleAd(card, context);
    }

    /**
     * An own ad's tap: reports the click, then opens the ad.
     */
    public void handleClick(Context context) {
        // The click is reported with a new random id before any path is taken, whichever one
        // follows.
        AdActionHelper.reportClick(card, true, UUID.randomUUID().toString());
        // The order is: the ad's app first, then a download from the action URL, then the landing
        // page.
        if (canHandle(context)) {
            startDownload(context);
        } else if (card.actionUrl != null && !card.actionUrl.isEmpty()) {
            // A queued download with source 2 and no callback.
            startDownload(context, 2, null);
        } else {
            openLandingPage();
        }
    }

    /**
     * A third-party ad's tap, after its network's handler (which reports it): a handled click of an ad that is no
     * download click (interact type 1, which goes on in its handler) opens the ad's app; an unhandled one its
     * landing page. Without a handler, the tap is an own ad's.
     */
    public void handleThirdPartyClick(Context context, ClickAction action) {
        if (action == null) {
            handleClick(context);
        } else if (!action.handleClick()) {
            openLandingPage();
        } else if (card.interactType != 1) {
            startDownload(context);
        }
    }

    /**
     * Opens the ad's app: by its deeplink when that resolves, else the app's launcher screen; the launch is reported
     * (otype 1 deeplink, 2 app).
     */
    public void startDownload(Context context) {
        boolean deeplink = AdActionHelper.canHandleDeeplink(card.getDeeplinkUrl(), context);
        // The launch start is reported before the intent is built, so a failed launch is reported
        // as a start and then a fail.
        int otype = deeplink ? 1 : 2;
        AdActionHelper.reportAppLaunchStart(card, otype);
        Intent intent = deeplink ? new Intent(Intent.ACTION_VIEW, Uri.parse(card.getDeeplinkUrl()))
                : context.getPackageManager().getLaunchIntentForPackage(card.getPackageName());
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher screen.
        if (intent == null) {
            AdActionHelper.reportAppLaunchFail(card, otype);
            return;
        }
        // NEW_TASK lets the launch start from a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AdActionHelper.reportAppLaunchSuccess(card, otype);
    }

    /**
     * Downloads the ad's app on the queued path, from the source (position).
     */
    public void startDownload(Context context, int position, AdCardRepository.DownloadCallback callback) {
        AdCardRepository.tryDownload(context, card, position, callback);
    }

    private void openLandingPage() {
        String url = AdUrlBuilder.buildUrl(card.getClickUrl(), String.valueOf(card.getAid()), true);
        // An empty URL opens nothing and reports nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // cid is the current time in milliseconds.
        RouterWrapper.getInstance().build("/m/adwebview")
                .withSerializable("ad_card", card)
                .withString("url", url)
                .withLong("cid", System.currentTimeMillis())
                .navigate();
    }
}
