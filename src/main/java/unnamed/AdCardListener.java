package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * An ad card's tap: onAdClicked records it, onAdOpened opens the ad through the card's AdDownloader2.
 */
public interface AdCardListener {
    void onAdClicked();

    void onAdOpened();

    /**
     * Gives the downloader through which the card's taps open the ad.
     */
    AdDownloader2 buildCardModel(AdvertisementCard card);
}
