package com.wellatro.ad.thirdad;

import com.wellatro.ad.data.AdvertisementCard;

import java.io.Serializable;

/**
 * What a third-party ad network needs of a click or a play, kept on the ad card (AdvertisementCard.thirdAdData); its
 * subclasses hold each network's data. The statics tell an ad's network from the card.
 */
public class ThirdAdData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The card's network: 1 Tencent, 2 local, 3 360; 0 for a null card or one of no network.
     */
    public static int getAdType(AdvertisementCard card) {
        // A null card counts as no network, so the is...Ad checks below never throw on null.
        return card == null ? 0 : card.thirdAdType;
    }

    public static boolean isThirdAd(AdvertisementCard card) {
        return getAdType(card) != 0;
    }

    public static boolean isTencentAd(AdvertisementCard card) {
        return getAdType(card) == 1;
    }

    /**
     * An ad of the Lingxi ad server ("lingxi" source).
     */
    public static boolean isLingXiAd(AdvertisementCard card) {
        // Decided by the source string alone, not by thirdAdType. The literal comes first, so a
        // null source gives false.
        return card != null && "lingxi".equals(card.getAdsFrom());
    }
}
