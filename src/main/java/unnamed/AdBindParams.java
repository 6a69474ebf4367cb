package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * What an ad card's list does for the card: sharing it from its share button.
 */
public interface AdBindParams {
    /**
     * Called with the card whose share button was tapped.
     */
    void onShareClicked(AdvertisementCard card);
}
