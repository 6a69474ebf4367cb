package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * The ad card holder's link to the ad: bind is the card's impression, which reports the ad's view; the controller
 * then follows the ad's app download (AdDownloadStatusUpdater) for the list it is shown in (the channel).
 */
public class AdDownloadController {
    private AdvertisementCard card;
    private AdClickCallback callback;
    private String channel;

    public void bind(AdvertisementCard card, AdClickCallback callback) {
        this.card = card;
        this.callback = callback;
        // Every bind reports a view, so binding the same card again reports it again.
        AdActionHelper.reportView(card);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public AdvertisementCard getCard() {
        return card;
    }
}
