/*
 * Chooses which upload task subclass reports events for an ad card, based on the card's ads-from
 * value.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;

public class AdEventReportFactory {

    public static AdEventReport createReporter(final TaskListener listener, @Nullable final AdvertisementCard card) {
        // Without a card, the splash manager state decides which uploader is used
        if (card == null) {
            return SplashAdManager.getInstance().isInitialized() ? new UploadXiaomiLogRequest(listener) : new UploadLingxiLogRequest(listener);
        }

        // The checks run in order and the first match returns. The first literal wins even for a
        // card `ThirdAdData` marks as third-party. Cards that match neither check get
        // `UploadAppxLogRequest`.
        if ("xiaomi".equals(card.getAdsFrom())) {
            return new UploadXiaomiLogRequest(listener);
        } if ("lingxi".equals(card.getAdsFrom()) || ThirdAdData.isThirdAd(card)) {
            return new UploadLingxiLogRequest(listener);
        } else {
            return new UploadAppxLogRequest(listener);
        }
    }
}
