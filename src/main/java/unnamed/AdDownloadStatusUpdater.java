package unnamed;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * Brings an ad card up to date with an app download event: when the event is the download of the card's app (by its
 * download URL, or its package), the card takes the event's status and progress.
 */
public class AdDownloadStatusUpdater {
    public static void updateButtonStatus(AdvertisementCard card, AdDownloadController controller, AdEvent event) {
        if (card == null || event == null) {
            return;
        }
        // The card's download key is its action URL, or its download id when the action URL is
        // empty.
        String url = TextUtils.isEmpty(card.actionUrl) ? card.getNewDownloadId() : card.actionUrl;
        // An event that carries an id matches by id alone. Without an id it matches by package,
        // and an empty package never matches.
        boolean mine = event.id != null ? TextUtils.equals(event.id, url)
                : !TextUtils.isEmpty(event.packageName) && TextUtils.equals(event.packageName, card.getPackageName());
        // A controller bound to a different card blocks the update; no controller, or one with no
        // card, lets it through.
        if (mine && (controller == null || controller.getCard() == null || controller.getCard() == card)) {
            card.setDownloadStatus(event.status);
            card.setDownloadProgress(event.progress);
        }
    }
}
